/*
 * A RecyclerView row that owns one presenter tree and one caller context for its whole life. The
 * presenter is created on the row view once, then rebound with the same context object whenever
 * the row shows another item.
 */
package com.kwad.sdk.lib.widget.kwai.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.mvp.Presenter;

public class PresenterViewHolder extends RecyclerView.ViewHolder {
    public final Presenter presenter;
    public final CallerContext callerContext;

    public PresenterViewHolder(View itemView, Presenter presenter, CallerContext callerContext) {
        super(itemView);
        this.presenter = presenter;
        this.callerContext = callerContext;
        // Must run before any bind, so that presenters can find their views.
        presenter.create(itemView);
    }

    /** What a row's presenters are bound with: the item and its position. */
    public static class CallerContext {
        public Object item;
        public int position;
    }
}
