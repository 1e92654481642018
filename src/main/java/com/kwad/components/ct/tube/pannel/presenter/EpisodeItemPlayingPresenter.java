/*
 * Row presenter run on each bind: it shows ksad_episode_playing when the row's item is the same
 * object as panelData.playing, and hides it otherwise.
 */
package com.kwad.components.ct.tube.pannel.presenter;

import android.view.View;

import com.kwad.components.ct.tube.pannel.kwai.EpisodeItemCallerContext;
import com.kwad.sdk.R;
import com.kwad.sdk.mvp.Presenter;

/** Marks the row of the playing episode. */
public class EpisodeItemPlayingPresenter extends Presenter {
    @Override
    protected void onBind() {
        EpisodeItemCallerContext row = (EpisodeItemCallerContext) callerContext;
        // Compares objects, not content: two episodes with the same title are still different
        // rows.
        boolean playing = row.item == row.panelData.playing;
        findViewById(R.id.ksad_episode_playing).setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
