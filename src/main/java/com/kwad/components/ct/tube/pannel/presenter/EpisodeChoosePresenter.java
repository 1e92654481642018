/*
 * Shows loading, empty, no-content and no-network states in the episode choose panel, driven by
 * page list events. Unlike the channel page, it reacts only to refreshes that leave the adapter
 * empty; load-more events at most hide the loading view. onCreate finds the loading view, and
 * onBind reads the page list, adapter and state holder from the panel context and registers the
 * listener, so onCreate must come first. The retry button refreshes the page list.
 */
package com.kwad.components.ct.tube.pannel.presenter;

import android.view.View;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.view.EpisodeChooseLoadingView;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.pagelist.PageListListener;
import com.kwad.sdk.lib.pagelist.SimplePageListener;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.utils.NetUtils;

/**
 * 剧集选择弹板-加载状态&错误状态
 */
public final class EpisodeChoosePresenter extends EpisodePanelBasePresenter {
    EpisodeChooseLoadingView loadingView;
    PageList<?, CtAdTemplate> pageList;
    PagedAdapter<CtAdTemplate, ?> episodeAdapter;
    com.kwad.components.core.widget.kwai.PageStateHolder pageStateHolder;

    private final KSPageLoadingView.RetryClickListener retryListener = new KSPageLoadingView.RetryClickListener() {
        @Override
        public final void onRetryClick() {
            // The page list is set only in onBind, so a retry before binding does nothing.
            if (pageList != null) {
                pageList.refresh();
            }
        }
    };

    private final PageListListener pageListener = new SimplePageListener() {
        @Override
        public final void onError(boolean isRefresh, int errorCode, String errorMsg) {
            loadingView.setVisibility(View.GONE);
            // A failed load-more, or a failed refresh over existing items, only hides the view; an
            // error state appears only when a refresh leaves the list empty.
            if (isRefresh && episodeAdapter.isEmpty()) {
                // A no-content code wins; otherwise the network state picks between the empty and
                // no-network screens.
                if (NetworkErrorType.NO_CONTENT.errorCode == errorCode) {
                    loadingView.showNoContent();
                } else if (NetUtils.isNetworkConnected(loadingView.getContext())) {
                    loadingView.showEmpty(((BasePageStateHolder) pageStateHolder).stateFlag.get());
                } else {
                    loadingView.showNoNetwork(((BasePageStateHolder) pageStateHolder).stateFlag.get());
                }
            }
        }

        @Override
        public final void onStartLoading(boolean isRefresh, boolean isEmpty) {
            if (isRefresh && episodeAdapter.isEmpty()) {
                // 隐藏错误视图，显示并启动加载动画
                loadingView.errorView.setVisibility(View.GONE);
                loadingView.loadingAnimView.setVisibility(View.VISIBLE);
                // The running check keeps a second refresh from restarting an animation already in
                // progress.
                if (!loadingView.loadingAnimView.animation.animator.isRunning()) {
                    loadingView.loadingAnimView.startAnimation();
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onFinishLoading(boolean isRefresh, boolean isEmpty) {
            // The view is hidden after every load, and an empty refresh then shows the empty state
            // with the holder's current flag.
            loadingView.setVisibility(View.GONE);
            if (isRefresh && episodeAdapter.isEmpty()) {
                loadingView.showEmpty(((BasePageStateHolder) pageStateHolder).stateFlag.get());
            }
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        pageStateHolder = panelContext.pageStateHolder;
        pageList = panelContext.pageList;
        episodeAdapter = panelContext.listAdapter;

        // Registering here pairs with the unregister in onUnbind, so updates arrive only while the
        // panel is bound.
        pageList.registerListener(pageListener);

        loadingView.setRetryClickListener(retryListener);
        loadingView.setScene(panelContext.mSceneImpl);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        loadingView = (EpisodeChooseLoadingView) this.findViewById(R.id.ksad_page_loading);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Removing the listener and the retry callback undoes onBind, so the panel views are not
        // touched after unbinding.
        pageList.unregisterListener(pageListener);
        loadingView.setRetryClickListener(null);
    }
}
