/*
 * Builds the channel page on TubePageFragment: the tube names of one channel, fetched from the
 * content server 10 at a time. They are shown by a NameListAdapter wrapped in a
 * HeaderFooterAdapter, and the context is bound to a loading presenter and an item-visible
 * presenter.
 */
package com.kwad.components.ct.tube.channel;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.components.ct.tube.TubePageFragment;
import com.kwad.components.ct.tube.channel.presenter.ChannelDetailItemVisiblePresenter;
import com.kwad.components.ct.tube.channel.presenter.ChannelLoadingPresenter;
import com.kwad.components.ct.tube.view.NameListAdapter;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.mvp.Presenter;

import contentserver.ContentServer;

/** The channel detail page: the channel's tubes, page by page. */
public class ChannelDetailFragment extends TubePageFragment {
    /**
     * channelId becomes arg(0) and posId arg(1); createContext reads them in that order.
     */
    public static ChannelDetailFragment newInstance(long channelId, long posId) {
        return withArgs(new ChannelDetailFragment(), channelId, posId);
    }

    @Override
    protected int layout() {
        return R.layout.ksad_tube_channel_detail;
    }

    @Override
    protected Object createContext(RecyclerView recyclerView, Presenter presenter) {
        ChannelDetailContext context = new ChannelDetailContext();
        context.recyclerView = recyclerView;
        context.pageStateHolder = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(arg(1));
        // loadingRow is null, so the list holds only TubeInfo items and never ends with a
        // sentinel; page -> page keeps the server page as the page result.
        context.pageList = new ServerPageList<>(recyclerView.getContext(),
                offset -> ContentServer.getInstance().requestChannelTubes(arg(0), offset, 10), TubeInfo::new, page -> page, null);
        NameListAdapter<TubeInfo> adapter = new NameListAdapter<>(this, recyclerView, tube -> tube.name);
        adapter.setPageList(context.pageList);
        context.listAdapter = adapter;
        // The RecyclerView gets the wrapper, while listAdapter keeps the inner adapter that holds
        // the tube items.
        context.headerFooterAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(context.headerFooterAdapter);
        // This must be set here: onViewCreated refreshes pageList right after createContext
        // returns.
        pageList = context.pageList;
        presenter.addPresenter(new ChannelLoadingPresenter());
        presenter.addPresenter(new ChannelDetailItemVisiblePresenter());
        return context;
    }
}
