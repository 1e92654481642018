/*
 * Base for panel presenters: binding casts callerContext to EpisodePanelContext, so subclasses can
 * use panelContext only after super.onBind.
 */
package com.kwad.components.ct.tube.pannel.presenter;

import com.kwad.components.ct.tube.pannel.EpisodePanelContext;
import com.kwad.sdk.mvp.Presenter;

public class EpisodePanelBasePresenter extends Presenter {
    protected EpisodePanelContext panelContext;

    @Override
    protected void onBind() {
        super.onBind();
        panelContext = (EpisodePanelContext) callerContext;
    }
}
