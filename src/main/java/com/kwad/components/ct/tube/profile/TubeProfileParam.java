package com.kwad.components.ct.tube.profile;

/** The parameters the tube profile page was opened with. */
public class TubeProfileParam {
    public final int mPageScene;

    public TubeProfileParam(int pageScene) {
        this.mPageScene = pageScene;
    }
}
