/*
 * Pages share one lifecycle. onCreateView inflates the subclass layout. onViewCreated gives
 * ksad_tube_list a vertical LinearLayoutManager, lets createContext wire the adapter and pageList,
 * then creates and binds the root presenter and refreshes. createContext runs before create and
 * bind, so the presenters it adds are in place for both. It must also set pageList, or the refresh
 * throws NullPointerException. Arguments travel as one long array in the bundle and are read back
 * by position. ServerPageList turns an offset-based server request into PageList loads and can end
 * the list with a sentinel loading row.
 */
package com.kwad.components.ct.tube;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.R;
import com.kwad.sdk.api.core.fragment.KsFragment;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;

import contentserver.ContentServer;

/**
 * A tube page: inflates its layout, binds its presenters with the context that createContext
 * builds on the page's list, and refreshes its page list.
 */
public abstract class TubePageFragment extends KsFragment {
    protected PageList<?, ?> pageList;
    private Presenter presenter;

    /**
     * Stores the values in the order they are passed, so subclasses read them back with arg(0),
     * arg(1) and so on; any arguments set earlier are replaced.
     */
    protected static <T extends TubePageFragment> T withArgs(T fragment, long... args) {
        Bundle bundle = new Bundle();
        bundle.putLongArray("args", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws if no arguments were set or the index is past the array, e.g. arg(2) when only two
     * values were passed.
     */
    protected final long arg(int index) {
        return getArguments().getLongArray("args")[index];
    }

    protected abstract int layout();

    /** Sets pageList, adds the page's presenters and returns the context they are bound with. */
    protected abstract Object createContext(RecyclerView recyclerView, Presenter presenter);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the view is only returned, and the fragment framework adds it to
        // the container.
        return inflater.inflate(layout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.ksad_tube_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        presenter = new Presenter();
        Object context = createContext(recyclerView, presenter);
        presenter.create(view);
        presenter.bind(context);
        pageList.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in onViewCreated; each time the view is created again, a new root
        // Presenter is built.
        presenter.unbind();
    }

    /**
     * Pages of names from the content server, 10 at a time; its null answer is NO_CONTENT. With a
     * loadingRow, the list ends with that row while more can be loaded.
     */
    protected static final class ServerPageList<PAGE, MODEL> extends PageList<PAGE, MODEL> {
        private final IntFunction<ContentServer.Page> request;
        private final Function<String, MODEL> model;
        private final Function<ContentServer.Page, PAGE> result;
        private final MODEL loadingRow;

        public ServerPageList(Context context, IntFunction<ContentServer.Page> request, Function<String, MODEL> model,
                Function<ContentServer.Page, PAGE> result, MODEL loadingRow) {
            super(context);
            this.request = request;
            this.model = model;
            this.result = result;
            this.loadingRow = loadingRow;
        }

        @Override
        protected void onLoad(boolean isRefresh) {
            List<MODEL> items = getItems();
            // Checks for the same object, not an equal one: only the sentinel instance that was
            // passed in counts as the loading row.
            boolean endsWithLoadingRow = !items.isEmpty() && items.get(items.size() - 1) == loadingRow;
            // The offset counts real items only: 10 episodes plus the loading row make size 11,
            // which gives offset 10; a refresh always asks from 0.
            ContentServer.Page page = request.apply(isRefresh ? 0 : items.size() - (endsWithLoadingRow ? 1 : 0));
            if (page == null) {
                // On a null page, returns before any change, so a trailing loading row stays in
                // the list.
                onLoadError(isRefresh, NetworkErrorType.NO_CONTENT.errorCode, NetworkErrorType.NO_CONTENT.errorMsg);
                return;
            }
            // The sentinel is dropped only when appending, so the new models follow the real
            // items; a refresh leaves the old items here untouched.
            if (!isRefresh && endsWithLoadingRow) {
                items.remove(items.size() - 1);
            }
            List<MODEL> models = new ArrayList<>();
            for (String name : page.names) {
                models.add(model.apply(name));
            }
            // Adds the same sentinel instance back so the next onLoad can find it; after the last
            // page it is left out.
            if (page.hasMore && loadingRow != null) {
                models.add(loadingRow);
            }
            onLoadSuccess(isRefresh, result.apply(page), models, page.hasMore);
        }
    }
}
