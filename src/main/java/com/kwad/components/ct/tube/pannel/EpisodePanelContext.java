/*
 * State shared by the episode panel's presenters and adapter: EpisodePanelFragment fills every
 * field in createContext, and EpisodeListAdapter receives the whole context.
 */
package com.kwad.components.ct.tube.pannel;

import com.kwad.components.core.widget.kwai.PageStateHolder;
import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;

public class EpisodePanelContext {
    public PageStateHolder pageStateHolder;
    public PageList<?, CtAdTemplate> pageList;
    public PagedAdapter<CtAdTemplate, ?> listAdapter;
    public SceneImpl mSceneImpl;
    public EpisodePanelData panelData;
}
