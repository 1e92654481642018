/*
 * RecyclerView adapter over a protected item list that subclasses fill. The item count is the list
 * size, and getItem returns null for any position outside the list instead of throwing.
 */
package com.kwad.sdk.lib.widget.kwai;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<MODEL, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<MODEL> items = new ArrayList<>();

    public MODEL getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
