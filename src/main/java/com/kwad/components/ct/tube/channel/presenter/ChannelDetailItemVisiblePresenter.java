/*
 * Reports an item-show event for each tube row that appears on screen in the channel detail list.
 * onBind takes the list adapter and RecyclerView from the shared channel context and attaches a
 * scroll listener. On each scroll callback the listener walks the visible layout positions and
 * maps them past any header rows to data positions. It then reports each tube not yet in the
 * reported set. onUnbind detaches the listener and empties the set, so tubes seen after a later
 * bind are reported again.
 */
package com.kwad.components.ct.tube.channel.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.ct.report.TubeReporter;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.lib.widget.kwai.RecyclerViewUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 上报Tube详情item展示埋点
 */
public final class ChannelDetailItemVisiblePresenter extends ChannelBasePresenter {
    RecyclerView recyclerView;
    PagedAdapter<TubeInfo, ?> tubeAdapter;
    // Tubes already reported while bound, so a row that stays on screen is reported once.
    private final Set<TubeInfo> reportedTubes = new HashSet<>();

    /**
     * Runs on every scroll step and reports one item-show event for each tube item on screen at
     * that moment that has not been reported yet.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // Both fields stay null until onBind has run, so a scroll callback arriving earlier
            // does nothing.
            if (recyclerView == null || tubeAdapter == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }

            int firstVisible = RecyclerViewUtils.findFirstVisiblePosition(recyclerView);
            int lastVisible = RecyclerViewUtils.findLastVisiblePosition(recyclerView);
            // A -1 from either lookup ends the pass without reporting anything.
            if (-1 == firstVisible || -1 == lastVisible) {
                return;
            }
            Logger.d("ChannelDetailItemVisiblePresenter", "firstVisible=" + firstVisible + "--lastVisible=" + lastVisible);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Both ends are inclusive, and these are layout positions, so header and footer rows
            // are counted here.
            for (int position = firstVisible; position <= lastVisible; position++) {
                int adapterPosition = position;
                if (adapter instanceof HeaderFooterAdapter) {
                    HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
                    boolean isHeaderOrFooter = headerFooterAdapter.isHeaderPosition(position) || headerFooterAdapter.isFooterPosition(position);
                    if (isHeaderOrFooter) {
                        continue;
                    }
                    // Layout positions include headers but the tube adapter does not; for example,
                    // with 2 headers, layout position 5 reads tube item 3.
                    adapterPosition = position - headerFooterAdapter.getHeaderCount();
                }
                TubeInfo tubeInfo = tubeAdapter.getItem(adapterPosition);
                // A tube already in the set is skipped, which keeps the report to one per tube per
                // binding.
                if (tubeInfo != null && !reportedTubes.contains(tubeInfo)) {
                    View itemView = layoutManager.findViewByPosition(position);
                    // getGlobalVisibleRect is true when any part of the row is on screen, so a
                    // partly scrolled-in row counts as shown.
                    boolean visible = itemView.getGlobalVisibleRect(new Rect());
                    if (visible) {
                        reportedTubes.add(tubeInfo);
                        // The report carries only the scene, so the event is counted per newly
                        // seen tube, not tied to which tube it was.
                        TubeReporter.getInstance().reportItemShow(channelContext.mSceneImpl);
                    }
                }
            }
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        this.tubeAdapter = channelContext.listAdapter;
        this.recyclerView = channelContext.recyclerView;

        // The listener needs the adapter and RecyclerView read just above, so it is added only
        // after both are set.
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        // Clearing here lets the same tubes produce fresh reports after the presenter is bound
        // again.
        reportedTubes.clear();
    }
}
