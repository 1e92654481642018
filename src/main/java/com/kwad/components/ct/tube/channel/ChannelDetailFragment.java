package com.kwad.components.ct.tube.channel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.components.ct.tube.channel.presenter.ChannelDetailItemVisiblePresenter;
import com.kwad.components.ct.tube.channel.presenter.ChannelLoadingPresenter;
import com.kwad.components.ct.tube.view.NameListAdapter;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.api.core.fragment.KsFragment;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/** The channel detail page: the channel's tubes, page by page. */
public class ChannelDetailFragment extends KsFragment {
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_POS_ID = "posId";
    static final int PAGE_SIZE = 10;

    private Presenter presenter;

    public static ChannelDetailFragment newInstance(long channelId, long posId) {
        Bundle args = new Bundle();
        args.putLong(KEY_CHANNEL_ID, channelId);
        args.putLong(KEY_POS_ID, posId);
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ksad_tube_channel_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ChannelDetailContext context = new ChannelDetailContext();
        context.recyclerView = view.findViewById(R.id.ksad_tube_list);
        context.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        context.pageStateHolder = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(getArguments().getLong(KEY_POS_ID));
        TubePageList pageList = new TubePageList(view.getContext(), getArguments().getLong(KEY_CHANNEL_ID));
        NameListAdapter<TubeInfo> adapter = new NameListAdapter<>(this, context.recyclerView, tube -> tube.name);
        adapter.setPageList(pageList);
        context.pageList = pageList;
        context.listAdapter = adapter;
        context.headerFooterAdapter = new HeaderFooterAdapter(adapter);
        context.recyclerView.setAdapter(context.headerFooterAdapter);

        presenter = new Presenter();
        presenter.addPresenter(new ChannelLoadingPresenter());
        presenter.addPresenter(new ChannelDetailItemVisiblePresenter());
        presenter.create(view);
        presenter.bind(context);
        pageList.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbind();
    }

    /** A channel's tubes from the content server. */
    static final class TubePageList extends PageList<ContentServer.Page, TubeInfo> {
        private final long channelId;

        TubePageList(Context context, long channelId) {
            super(context);
            this.channelId = channelId;
        }

        @Override
        protected void onLoad(boolean isRefresh) {
            ContentServer.Page page = ContentServer.getInstance()
                    .requestChannelTubes(channelId, isRefresh ? 0 : getItems().size(), PAGE_SIZE);
            if (page == null) {
                onLoadError(isRefresh, NetworkErrorType.NO_CONTENT.errorCode, NetworkErrorType.NO_CONTENT.errorMsg);
                return;
            }
            List<TubeInfo> tubes = new ArrayList<>();
            for (String name : page.names) {
                tubes.add(new TubeInfo(name));
            }
            onLoadSuccess(isRefresh, page, tubes, page.hasMore);
        }
    }
}
