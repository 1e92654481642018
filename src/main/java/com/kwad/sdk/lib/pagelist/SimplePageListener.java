/*
 * A PageListListener that does nothing, so a subclass overrides only the callback it needs, as
 * PagedAdapter does.
 */
package com.kwad.sdk.lib.pagelist;

public class SimplePageListener implements PageListListener {
    @Override
    public void onError(boolean isRefresh, int errorCode, String errorMsg) {
    }

    @Override
    public void onStartLoading(boolean isRefresh, boolean isEmpty) {
    }

    @Override
    public void onFinishLoading(boolean isRefresh, boolean isEmpty) {
    }
}
