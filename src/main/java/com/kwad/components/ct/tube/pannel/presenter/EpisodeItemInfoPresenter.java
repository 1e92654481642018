/*
 * Row presenter that puts the bound item's title in ksad_episode_title; its casts to
 * EpisodeItemCallerContext and CtAdTemplate throw for any other kind of row.
 */
package com.kwad.components.ct.tube.pannel.presenter;

import android.widget.TextView;

import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.pannel.kwai.EpisodeItemCallerContext;
import com.kwad.sdk.R;
import com.kwad.sdk.mvp.Presenter;

public class EpisodeItemInfoPresenter extends Presenter {
    @Override
    protected void onBind() {
        CtAdTemplate episode = (CtAdTemplate) ((EpisodeItemCallerContext) callerContext).item;
        ((TextView) findViewById(R.id.ksad_episode_title)).setText(episode.title);
    }
}
