/*
 * Row presenter for taps: when tapped, the listener stores row.item as panelData.playing and
 * redraws every row, so the playing marker is bound again for each row.
 */
package com.kwad.components.ct.tube.pannel.presenter;

import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.pannel.kwai.EpisodeItemCallerContext;
import com.kwad.sdk.R;
import com.kwad.sdk.mvp.Presenter;

/** A tap makes the row's episode the playing one and refreshes the rows. */
public class EpisodeItemClickPresenter extends Presenter {
    @Override
    protected void onBind() {
        EpisodeItemCallerContext row = (EpisodeItemCallerContext) callerContext;
        findViewById(R.id.ksad_episode_item).setOnClickListener(v -> {
            // Playing is matched as the same object, so the marker shows only while this exact
            // instance is in the list.
            row.panelData.playing = (CtAdTemplate) row.item;
            row.panelContext.listAdapter.notifyDataSetChanged();
        });
    }
}
