/*
 * Immutable value holding a tube channel's name, set once at construction.
 */
package com.kwad.components.ct.response.model.tube;

public final class TubeChannel {
    public final String name;

    public TubeChannel(String name) {
        this.name = name;
    }
}
