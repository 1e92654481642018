/*
 * Wraps an inner adapter so the list reads headers, then inner rows, then footers. Positions going
 * to the inner adapter are shifted back by the header count. The inner adapter's change events are
 * forwarded shifted forward by the same amount, so updates land on the right rows. Header and
 * footer rows get reserved view types near Integer.MIN_VALUE and are built from the stored views.
 * Every other type goes to the inner adapter.
 */
package com.kwad.sdk.lib.widget.kwai;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Wraps an adapter with header views before its rows and footer views after them. */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE/2 + j. An inner view type
     * falling in either range would be taken for a header or footer.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter<?> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner position 0 is list position headers.size(); with 2 headers, a change at
                // inner 3 is reported at 5.
                notifyItemRangeChanged(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + getHeaderCount(), to + getHeaderCount());
            }
        });
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    public boolean isFooterPosition(int position) {
        // With 1 header and 10 inner rows, positions 11 and up are footers.
        return position >= headers.size() + inner.getItemCount();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // The new header is the last header, at position headers.size() - 1, just before the first
        // inner row.
        notifyItemInserted(headers.size() - 1);
    }

    public boolean containsFooterView(View view) {
        return footers.contains(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // After the add, the last list position is the new footer.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // With headers at positions 0 and 1, the second gets MIN_VALUE + 1, which
            // onCreateViewHolder maps back to headers.get(1).
            return HEADER_TYPE + position;
        }
        if (isFooterPosition(position)) {
            // With 1 header and 10 inner rows, position 11 is footer 0 and gets FOOTER_TYPE + 0.
            return FOOTER_TYPE + position - headers.size() - inner.getItemCount();
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            // The stored view itself becomes the row. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) { };
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
            return new RecyclerView.ViewHolder(footers.get(viewType - FOOTER_TYPE)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as added and need no binding.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
