/*
 * Immutable tube entry with only its name; ChannelDetailFragment builds one per name.
 */
package com.kwad.components.ct.response.model.tube;

public final class TubeInfo {
    public final String name;

    public TubeInfo(String name) {
        this.name = name;
    }
}
