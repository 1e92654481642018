/*
 * Shows paged items as rows of one text each, the name that the nameOf function given at
 * construction takes from the item. The same function drives DiffUtil. Items with equal names
 * count as the same item with unchanged contents, so a rename shows as a removal plus an
 * insertion.
 */
package com.kwad.components.ct.tube.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.R;
import com.kwad.sdk.api.core.fragment.KsFragment;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.lib.widget.kwai.item.PresenterViewHolder;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.view.kwai.LayoutInflateUtils;

import java.util.Objects;
import java.util.function.Function;

/** A list whose row shows an item's name (the tubes of a channel, the channels of a profile). */
public final class NameListAdapter<MODEL> extends PagedAdapter<MODEL, PresenterViewHolder.CallerContext> {
    private final Function<MODEL, String> nameOf;

    public NameListAdapter(KsFragment fragment, RecyclerView recyclerView, Function<MODEL, String> nameOf) {
        super(fragment, recyclerView, new DiffUtil.ItemCallback<MODEL>() {
            @Override
            public boolean areItemsTheSame(@NonNull MODEL a, @NonNull MODEL b) {
                // Objects.equals lets two null names match instead of throwing.
                return Objects.equals(nameOf.apply(a), nameOf.apply(b));
            }

            @Override
            public boolean areContentsTheSame(@NonNull MODEL a, @NonNull MODEL b) {
                // The name is the only thing a row shows, so rows with equal names need no redraw.
                return areItemsTheSame(a, b);
            }
        });
        this.nameOf = nameOf;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Not attached here, because the RecyclerView attaches row views itself.
        return LayoutInflateUtils.inflate(parent, R.layout.ksad_tube_name_item, false);
    }

    @Override
    public Presenter createPresenter(int viewType) {
        return new Presenter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onBind() {
                // The cast holds because createViewHolder returns a plain CallerContext, and
                // PagedAdapter.bindViewHolder has already stored this position's item in it.
                PresenterViewHolder.CallerContext row = (PresenterViewHolder.CallerContext) callerContext;
                ((TextView) findViewById(R.id.ksad_tube_name)).setText(nameOf.apply((MODEL) row.item));
            }
        };
    }

    @Override
    public PresenterViewHolder.CallerContext createViewHolder() {
        return new PresenterViewHolder.CallerContext();
    }
}
