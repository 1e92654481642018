/*
 * PageList calls these around each load, in registration order: start first, then finish or error.
 */
package com.kwad.sdk.lib.pagelist;

public interface PageListListener {
    void onError(boolean isRefresh, int errorCode, String errorMsg);

    void onStartLoading(boolean isRefresh, boolean isEmpty);

    void onFinishLoading(boolean isRefresh, boolean isEmpty);
}
