package com.kwad.sdk.lib.pagelist;

import android.content.Context;

import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page. Subclasses ask for a page in {@link #onLoad} and answer with
 * {@link #onLoadSuccess} or {@link #onLoadError}. Listeners are told in the order they registered.
 */
public abstract class PageList<PAGE, MODEL> {
    private final Context context;
    private final List<PageListListener> listeners = new ArrayList<>();
    private final List<MODEL> items = new ArrayList<>();
    private PAGE pageResult;
    private boolean hasMore = true;
    private boolean loading;

    protected PageList(Context context) {
        this.context = context;
    }

    public final void refresh() {
        load(true);
    }

    /** Asks for the next page, if there is one and no load is running. */
    public final void loadMore() {
        if (hasMore) {
            load(false);
        }
    }

    private void load(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        for (PageListListener listener : new ArrayList<>(listeners)) {
            listener.onStartLoading(isRefresh, items.isEmpty());
        }
        if (!NetUtils.isNetworkConnected(context)) {
            onLoadError(isRefresh, NetworkErrorType.NETWORK_ERROR.errorCode, NetworkErrorType.NETWORK_ERROR.errorMsg);
        } else {
            onLoad(isRefresh);
        }
    }

    /** Requests the first page for a refresh, else the page after {@link #getItems()}. */
    protected abstract void onLoad(boolean isRefresh);

    protected final void onLoadSuccess(boolean isRefresh, PAGE page, List<MODEL> pageItems, boolean more) {
        loading = false;
        pageResult = page;
        hasMore = more;
        if (isRefresh) {
            items.clear();
        }
        items.addAll(pageItems);
        for (PageListListener listener : new ArrayList<>(listeners)) {
            listener.onFinishLoading(isRefresh, items.isEmpty());
        }
    }

    protected final void onLoadError(boolean isRefresh, int errorCode, String errorMsg) {
        loading = false;
        for (PageListListener listener : new ArrayList<>(listeners)) {
            listener.onError(isRefresh, errorCode, errorMsg);
        }
    }

    public final void registerListener(PageListListener listener) {
        listeners.add(listener);
    }

    public final void unregisterListener(PageListListener listener) {
        listeners.remove(listener);
    }

    public final boolean hasMore() {
        return hasMore;
    }

    /** The loaded items; subclasses may edit them before calling onLoadSuccess. */
    public final List<MODEL> getItems() {
        return items;
    }

    public final PAGE getPageResult() {
        return pageResult;
    }
}
