/*
 * Builds the tube profile page. createContext puts a server-backed page list of channels behind a
 * name-only row adapter, wraps that adapter in a header/footer adapter set on the RecyclerView,
 * and adds the TubeProfilePage presenter. The fragment arguments feed these pieces by index:
 * arg(0) becomes the TubeProfileParam page scene, arg(1) goes to the channel request and arg(2)
 * becomes the SceneImpl position id.
 */
package com.kwad.components.ct.tube.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.tube.TubeChannel;
import com.kwad.components.ct.response.model.tube.TubeProfileResultData;
import com.kwad.components.ct.tube.TubePageFragment;
import com.kwad.components.ct.tube.profile.page.TubeProfilePage;
import com.kwad.components.ct.tube.view.NameListAdapter;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.mvp.Presenter;

import contentserver.ContentServer;

/** The tube profile page: an author's channels, page by page, under a title. */
public class TubeProfileFragment extends TubePageFragment {
    public static TubeProfileFragment newInstance(int pageScene, long authorId, long posId) {
        return withArgs(new TubeProfileFragment(), pageScene, authorId, posId);
    }

    @Override
    protected int layout() {
        return R.layout.ksad_tube_profile;
    }

    @Override
    protected Object createContext(RecyclerView recyclerView, Presenter presenter) {
        TubeProfileContext context = new TubeProfileContext();
        context.pageConfig = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(arg(2));
        context.callerContext = new TubeProfileParam((int) arg(0));
        // Each request asks the content server for 10 channels from the given offset, and each
        // page's title is kept as the page result.
        context.pageList = new ServerPageList<>(recyclerView.getContext(),
                offset -> ContentServer.getInstance().requestProfileChannels(arg(1), offset, 10),
                TubeChannel::new, page -> new TubeProfileResultData(page.title), null);
        // Rows are matched and drawn only by channel name, so DiffUtil takes two channels with the
        // same name for one item.
        NameListAdapter<TubeChannel> adapter = new NameListAdapter<>(this, recyclerView, channel -> channel.name);
        // Called before any presenter binds. The adapter's listener is therefore registered first,
        // and its rows are already updated when listeners added later are told a load has
        // finished.
        adapter.setPageList(context.pageList);
        context.listAdapter = adapter;
        context.footerManager = new HeaderFooterAdapter(adapter);
        // The RecyclerView gets the wrapper, not the channel adapter, so header and footer views
        // can sit around the channel rows.
        recyclerView.setAdapter(context.footerManager);
        pageList = context.pageList;
        presenter.addPresenter(new TubeProfilePage());
        return context;
    }
}
