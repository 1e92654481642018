/*
 * Base for channel presenters: on bind it casts callerContext to ChannelDetailContext, so
 * subclasses can use channelContext only after super.onBind.
 */
package com.kwad.components.ct.tube.channel.presenter;

import com.kwad.components.ct.tube.channel.ChannelDetailContext;
import com.kwad.sdk.mvp.Presenter;

public class ChannelBasePresenter extends Presenter {
    protected ChannelDetailContext channelContext;

    @Override
    protected void onBind() {
        super.onBind();
        channelContext = (ChannelDetailContext) callerContext;
    }
}
