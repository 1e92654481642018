/*
 * Carries the channel page's shared state from ChannelDetailFragment.createContext to its
 * presenters, which get it through ChannelBasePresenter's cast; createContext sets every field
 * before binding.
 */
package com.kwad.components.ct.tube.channel;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.PageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;

public class ChannelDetailContext {
    public PageStateHolder pageStateHolder;
    public PageList<?, TubeInfo> pageList;
    public PagedAdapter<TubeInfo, ?> listAdapter;
    public HeaderFooterAdapter headerFooterAdapter;
    public RecyclerView recyclerView;
    public SceneImpl mSceneImpl;
}
