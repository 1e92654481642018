/*
 * Drives the channel detail page's loading, empty, error and footer states from page list events.
 * onCreate finds the full-page loading view and builds a footer view. onBind then reads the page
 * list, adapters and state holder from the channel context and registers a listener, so onCreate
 * must run before onBind. Refresh events use the full-page view only while the list has no items,
 * and load-more events use the footer or a toast. Both finishing and failing update the footer's
 * has-more state, and the retry button refreshes the page list.
 */
package com.kwad.components.ct.tube.channel.presenter;

import android.view.View;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.pagelist.PageListListener;
import com.kwad.sdk.lib.pagelist.SimplePageListener;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.utils.NetUtils;
import com.kwad.sdk.utils.ToastUtil;

/**
 * 频道详情页加载状态及底部提示
 */
public final class ChannelLoadingPresenter extends ChannelBasePresenter {
    com.kwad.components.core.widget.kwai.PageStateHolder pageStateHolder;
    com.kwad.components.ct.tube.view.TubeListFooterView footerView;
    PageList<?, TubeInfo> pageList;
    PagedAdapter<TubeInfo, ?> tubeAdapter;
    HeaderFooterAdapter wrapperAdapter;
    KSPageLoadingView loadingView;
    private final KSPageLoadingView.RetryClickListener retryListener = new KSPageLoadingView.RetryClickListener() {
        @Override
        public final void onRetryClick() {
            // The page list is only known after onBind, so a retry before that does nothing.
            if (pageList != null) {
                pageList.refresh();
            }
        }
    };

    private final PageListListener pageListener = new SimplePageListener() {
        @Override
        public final void onError(boolean isRefresh, int errorCode, String errorMsg) {
            // The full-page view is hidden first; one of the show calls below may bring up a state
            // only when a refresh left the list empty.
            loadingView.setVisibility(View.GONE);
            if (isRefresh) {
                if (tubeAdapter.isEmpty()) {
                    // The checks run in order: a no-content code wins, otherwise the network state
                    // picks between the empty and no-network screens, each given the holder's
                    // current state flag.
                    if (NetworkErrorType.NO_CONTENT.errorCode == errorCode) {
                        loadingView.showNoContent();
                    } else if (NetUtils.isNetworkConnected(loadingView.getContext())) {
                        loadingView.showEmpty(((BasePageStateHolder) pageStateHolder).stateFlag.get());
                    } else {
                        loadingView.showNoNetwork(((BasePageStateHolder) pageStateHolder).stateFlag.get());
                    }
                }
            } else {
                // A failed load-more keeps the loaded items on screen and reports the failure only
                // as a toast matching the error code.
                if (NetworkErrorType.NETWORK_ERROR.errorCode == errorCode) {
                    ToastUtil.showNetworkErrorToast(getContext());
                } else if (NetworkErrorType.NO_CONTENT.errorCode == errorCode) {
                    ToastUtil.showNoContentToast(getContext());
                } else {
                    ToastUtil.showLoadFailedToast(getContext());
                }
            }
            // The footer is updated even after a failure, so it still shows whether more pages
            // remain.
            footerView.setHasMore(pageList.hasMore());
        }

        @Override
        public final void onStartLoading(boolean isRefresh, boolean isEmpty) {
            if (isRefresh) {
                // A refresh over existing items shows no full-page spinner; the old items stay
                // visible until the load ends.
                if (tubeAdapter.isEmpty()) {
                    loadingView.showLoading();
                }
            } else {
                // Load-more progress is shown in the footer row instead of the full-page view.
                footerView.showLoading();
            }
        }

        @Override
        public final void onFinishLoading(boolean isRefresh, boolean isEmpty) {
            loadingView.setVisibility(View.GONE);
            if (isRefresh) {
                if (tubeAdapter.isEmpty()) {
                    loadingView.showEmpty(((BasePageStateHolder) pageStateHolder).stateFlag.get());
                } else {
                    // The footer is added only once a refresh brings items, and the contains check
                    // stops later refreshes from adding it twice.
                    if (!wrapperAdapter.containsFooterView(footerView)) {
                        wrapperAdapter.addFooterView(footerView);
                    }
                }
            }
            footerView.setHasMore(pageList.hasMore());
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        pageStateHolder = channelContext.pageStateHolder;
        pageList = channelContext.pageList;
        tubeAdapter = channelContext.listAdapter;
        wrapperAdapter = channelContext.headerFooterAdapter;

        // Registering here pairs with the unregister in onUnbind, so events reach this presenter
        // only while it is bound.
        pageList.registerListener(pageListener);

        loadingView.setRetryClickListener(retryListener);

        loadingView.setScene(channelContext.mSceneImpl);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        loadingView = (KSPageLoadingView) this.findViewById(R.id.ksad_page_loading);

        // The second argument is true unless the content config's footer style is 1; the third is
        // the no-more tip text.
        footerView = new com.kwad.components.ct.tube.view.TubeListFooterView(
                getContext(),
                com.kwad.components.ct.config.ContentConfig.getInstance().footerStyle != 1,
                getContext().getString(R.string.ksad_tube_no_more_tip)
        );
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Removing the listener and the retry callback undoes onBind, so events after unbinding no
        // longer touch these views.
        pageList.unregisterListener(pageListener);
        loadingView.setRetryClickListener(null);
    }
}
