/*
 * Connects a PageList to a RecyclerView. setPageList copies the list's items into the adapter
 * after every successful load, and asks for the next page once the RecyclerView's last position is
 * laid out. Item changes go through DiffUtil with the callback given at construction, so only
 * changed rows are notified. Each row is a PresenterViewHolder built from the subclass's view,
 * presenter and caller context. Binding stores the item and position in that context and binds the
 * presenter with it.
 */
package com.kwad.sdk.lib.widget.kwai;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.api.core.fragment.KsFragment;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.pagelist.SimplePageListener;
import com.kwad.sdk.lib.widget.kwai.item.PresenterViewHolder;
import com.kwad.sdk.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a PageList's items: rows from createView, createPresenter and createViewHolder. */
public abstract class PagedAdapter<MODEL, CC extends PresenterViewHolder.CallerContext>
        extends BaseAdapter<MODEL, PresenterViewHolder> {
    private final RecyclerView recyclerView;
    private final DiffUtil.ItemCallback<MODEL> diffCallback;

    public PagedAdapter(KsFragment fragment, RecyclerView recyclerView, DiffUtil.ItemCallback<MODEL> diffCallback) {
        this.recyclerView = recyclerView;
        this.diffCallback = diffCallback;
    }

    /**
     * Shows the page list's items after each load (register first, so other listeners see them)
     * and loads its next page when the list is scrolled to its end.
     */
    public final void setPageList(PageList<?, MODEL> pageList) {
        // Runs on refreshes too; PageList has already replaced its items by then, so the diff goes
        // from the old rows to the new first page.
        pageList.registerListener(new SimplePageListener() {
            @Override
            public void onFinishLoading(boolean isRefresh, boolean isEmpty) {
                setItems(pageList.getItems());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Counts against the RecyclerView's own adapter, which may be a wrapper. With a
                // footer wrapper, the footer row has to be laid out, not just the last item.
                // Several scroll events may post several loadMore calls; PageList drops the ones
                // that arrive while a load is running.
                if (RecyclerViewUtils.findLastVisiblePosition(view) == view.getAdapter().getItemCount() - 1
                        && pageList.hasMore()) {
                    // Posted: the adapter may not change inside a scroll or layout pass.
                    view.post(pageList::loadMore);
                }
            }
        });
    }

    private void setItems(List<MODEL> newItems) {
        List<MODEL> oldItems = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        });
        // The list is replaced before dispatching, so the adapter already reports the new count
        // when the RecyclerView reacts to the notifications. addAll copies the elements, so later
        // edits to the page list's items stay out of the adapter until the next load.
        items.clear();
        items.addAll(newItems);
        diff.dispatchUpdatesTo(this);
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract Presenter createPresenter(int viewType);

    public abstract CC createViewHolder();

    /**
     * Subclasses may override this to fill extra fields of their own caller context type.
     */
    public void bindViewHolder(CC callerContext, int position) {
        // Null when the position is outside the items, per BaseAdapter.getItem.
        callerContext.item = getItem(position);
        callerContext.position = position;
    }

    @NonNull
    @Override
    public final PresenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own presenter tree, created on the row view inside the
        // PresenterViewHolder constructor.
        return new PresenterViewHolder(createView(parent, viewType), createPresenter(viewType), createViewHolder());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull PresenterViewHolder holder, int position) {
        bindViewHolder((CC) holder.callerContext, position);
        // bind unbinds first, so a recycled holder releases its previous item before taking the
        // new one.
        holder.presenter.bind(holder.callerContext);
    }
}
