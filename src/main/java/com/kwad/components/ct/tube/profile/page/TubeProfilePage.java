/*
 * Drives the loading, error, empty and footer states of a paged tube-channel profile list, and
 * sets its title once a page finishes loading. onCreate finds the loading view and title and
 * builds the footer. onBind takes the page config, list, adapter and footer manager from
 * profileContext and registers a listener on the page list, so onCreate must run before onBind.
 * The listener handles refresh and load-more differently: a refresh drives the full-page loading
 * view while the list is empty, and a load-more goes to the footer or a toast. onUnbind removes
 * the listener and the retry hook.
 */
package com.kwad.components.ct.tube.profile.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.ct.config.ContentConfig;
import com.kwad.components.ct.response.model.tube.TubeChannel;
import com.kwad.components.ct.response.model.tube.TubeProfileResultData;
import com.kwad.components.ct.tube.view.TubeListFooterView;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.core.widget.kwai.PageStateHolder;
import com.kwad.sdk.R;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.pagelist.PageListListener;
import com.kwad.sdk.lib.pagelist.SimplePageListener;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.utils.NetUtils;
import com.kwad.sdk.utils.ToastUtil;

public final class TubeProfilePage extends BaseProfilePage {

    PageStateHolder pageConfig;
    PageList<TubeProfileResultData, TubeChannel> pageList;
    HeaderFooterAdapter footerManager;
    PagedAdapter<TubeChannel, ?> listAdapter;
    KSPageLoadingView loadingView;
    TextView titleView;
    TubeListFooterView footerView;

    /**
     * Retry on the loading view reloads the first page through refresh, and does nothing if no
     * page list has been bound yet.
     */
    private final KSPageLoadingView.RetryClickListener retryListener = () -> {
        if (pageList != null) {
            pageList.refresh();
        }
    };

    private final PageListListener pageListener = new SimplePageListener() {
        @Override
        public final void onStartLoading(boolean isRefresh, boolean isClearData) {
            // The full-page spinner shows only on a refresh with nothing displayed, so existing
            // items stay visible during a refresh; load-more uses the footer spinner instead.
            if (isRefresh) {
                if (listAdapter.isEmpty()) {
                    loadingView.showLoading();
                }
            } else {
                footerView.showLoading();
            }
        }

        @Override
        public final void onError(boolean isRefresh, int code, String msg) {
            loadingView.setVisibility(View.GONE);
            if (isRefresh) {
                if (listAdapter.isEmpty()) {
                    // A failed refresh on an empty list picks one screen: the NO_CONTENT code
                    // gives the no-content view, otherwise a connected network gives the empty
                    // view and no connection gives the no-network view, both passed the holder's
                    // current state flag.
                    if (NetworkErrorType.NO_CONTENT.errorCode == code) {
                        loadingView.showNoContent();
                    } else if (NetUtils.isNetworkConnected(loadingView.getContext())) {
                        loadingView.showEmpty(((BasePageStateHolder) pageConfig).stateFlag.get());
                    } else {
                        loadingView.showNoNetwork(((BasePageStateHolder) pageConfig).stateFlag.get());
                    }
                }
            } else {
                // A failed load-more leaves the list as it is and only shows a toast, chosen by
                // error code, with the generic load-failed toast as the fallback.
                if (NetworkErrorType.NETWORK_ERROR.errorCode == code) {
                    ToastUtil.showNetworkErrorToast(getContext());
                } else if (NetworkErrorType.NO_CONTENT.errorCode == code) {
                    ToastUtil.showNoContentToast(getContext());
                } else {
                    ToastUtil.showLoadFailedToast(getContext());
                }
            }
            footerView.setHasMore(pageList.hasMore());
        }

        @Override
        public final void onFinishLoading(boolean isRefresh, boolean hasMore) {
            loadingView.setVisibility(View.GONE);
            if (isRefresh) {
                if (listAdapter.isEmpty()) {
                    loadingView.showEmpty(((BasePageStateHolder) pageConfig).stateFlag.get());
                } else {
                    // The footer is added after the first refresh that yields items; the contains
                    // check stops it being added again on later refreshes.
                    if (!footerManager.containsFooterView(footerView)) {
                        footerManager.addFooterView(footerView);
                    }
                }
            }
            footerView.setHasMore(pageList.hasMore());
            // Scene 25 with a page result uses the server's title, or the enter title if that
            // title is empty; any other scene, or a missing result, shows the recommend title.
            if (profileContext.callerContext.mPageScene != 25 || pageList.getPageResult() == null) {
                titleView.setText(getContext().getString(R.string.ksad_tube_recommend_title));
            } else {

                if (!TextUtils.isEmpty(pageList.getPageResult().title)) {
                    titleView.setText(pageList.getPageResult().title);
                } else {
                    titleView.setText(getContext().getString(R.string.ksad_tube_enter_title));
                }
            }
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        pageConfig = profileContext.pageConfig;
        pageList = profileContext.pageList;
        listAdapter = profileContext.listAdapter;
        footerManager = profileContext.footerManager;

        // The listener stays registered until onUnbind, and its callbacks read the fields assigned
        // just above, so they must be set before registering.
        pageList.registerListener(pageListener);

        loadingView.setRetryClickListener(retryListener);
        loadingView.setScene(profileContext.mSceneImpl);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        loadingView = (KSPageLoadingView) findViewById(R.id.ksad_page_loading);
        // The flag passed is true for every footerStyle value except 1; the last argument is the
        // text shown when no more pages remain.
        footerView = new TubeListFooterView(getContext(), ContentConfig.getInstance().footerStyle != 1, getContext().getString(R.string.ksad_tube_no_more_tip));
        titleView = (TextView) findViewById(R.id.ksad_tube_profile_title);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        // Pairs with registerListener in onBind, so a rebind does not get callbacks twice.
        pageList.unregisterListener(pageListener);
        // Detaches the retry hook so the loading view no longer triggers a refresh on this page
        // list after unbind.
        loadingView.setRetryClickListener(null);
    }
}
