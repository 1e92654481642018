/*
 * Shared state of the tube profile page. TubeProfileFragment.createContext sets every field and
 * returns this object, and BaseProfilePage presenters cast their bind context to it.
 */
package com.kwad.components.ct.tube.profile;

import com.kwad.components.core.widget.kwai.PageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeChannel;
import com.kwad.components.ct.response.model.tube.TubeProfileResultData;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;

public class TubeProfileContext {
    public PageStateHolder pageConfig;
    public PageList<TubeProfileResultData, TubeChannel> pageList;
    public PagedAdapter<TubeChannel, ?> listAdapter;
    /**
     * Wraps listAdapter and is the adapter the RecyclerView holds, so RecyclerView positions count
     * any header views first.
     */
    public HeaderFooterAdapter footerManager;
    public SceneImpl mSceneImpl;
    public TubeProfileParam callerContext;
}
