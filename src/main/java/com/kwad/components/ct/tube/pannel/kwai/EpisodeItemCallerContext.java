/*
 * Per-row context for episode rows: the panel context, scene and panel data sit next to the row's
 * item, which presenters cast to CtAdTemplate.
 */
package com.kwad.components.ct.tube.pannel.kwai;

import com.kwad.components.ct.tube.pannel.EpisodePanelContext;
import com.kwad.components.ct.tube.pannel.EpisodePanelData;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.widget.kwai.item.PresenterViewHolder;

public class EpisodeItemCallerContext extends PresenterViewHolder.CallerContext {
    public EpisodePanelContext panelContext;
    public SceneImpl mSceneImpl;
    public EpisodePanelData panelData;
}
