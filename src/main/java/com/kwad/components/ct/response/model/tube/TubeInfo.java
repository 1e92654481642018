package com.kwad.components.ct.response.model.tube;

/** A tube: a series of short-video episodes. */
public final class TubeInfo {
    public final String name;

    public TubeInfo(String name) {
        this.name = name;
    }
}
