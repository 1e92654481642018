package com.kwad.sdk.api.core;

/** The ad/content slot a page is shown for. */
public final class SceneImpl {
    public final long posId;

    public SceneImpl(long posId) {
        this.posId = posId;
    }
}
