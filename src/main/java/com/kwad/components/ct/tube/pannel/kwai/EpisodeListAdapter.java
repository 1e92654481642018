/*
 * Paged adapter for the episode list in the episode panel, whose items are CtAdTemplate objects
 * compared with TemplateDiffCallback. Templates with content type 2 become empty placeholder rows
 * with no child presenters. Every other template inflates the episode item layout and gets info,
 * click and playing presenters. Each bound holder receives the panel context, its scene and the
 * panel data, which lets item presenters read shared panel state from their holder.
 */
package com.kwad.components.ct.tube.pannel.kwai;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.pannel.EpisodePanelContext;
import com.kwad.components.ct.tube.pannel.presenter.EpisodeItemClickPresenter;
import com.kwad.components.ct.tube.pannel.presenter.EpisodeItemInfoPresenter;
import com.kwad.components.ct.tube.pannel.presenter.EpisodeItemPlayingPresenter;
import com.kwad.components.ct.widget.kwai.kwai.TemplateDiffCallback;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.fragment.KsFragment;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;
import com.kwad.sdk.lib.widget.kwai.item.PresenterViewHolder;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.view.kwai.LayoutInflateUtils;

/**
 * 剧集列表
 */
public final class EpisodeListAdapter extends PagedAdapter {
    private static final int ITEM_TYPE_LOADING_VIEW = 1;
    private static final int ITEM_TYPE_NORMAL_VIEW = 2;

    private final EpisodePanelContext panelContext;

    public EpisodeListAdapter(KsFragment ksFragment, RecyclerView recyclerView, EpisodePanelContext panelContext) {
        super(ksFragment, recyclerView, new TemplateDiffCallback());
        this.panelContext = panelContext;
    }

    @Override
    public final int getItemViewType(int position) {
        CtAdTemplate adTemplate = (CtAdTemplate) getItem(position);
        // Content type picks the row kind: a template with contentType 2 maps to the loading type
        // 1, and any other value maps to the normal type 2.
        return adTemplate.contentType == 2 ? ITEM_TYPE_LOADING_VIEW : ITEM_TYPE_NORMAL_VIEW;
    }

    @Override
    public final PresenterViewHolder.CallerContext createViewHolder() {
        // Each holder is created as this episode-specific type, which the cast in bindViewHolder
        // relies on.
        return new EpisodeItemCallerContext();
    }

    @Override
    public final void bindViewHolder(PresenterViewHolder.CallerContext callerContext, int position) {
        EpisodeItemCallerContext viewHolder = (EpisodeItemCallerContext) callerContext;
        super.bindViewHolder(viewHolder, position);
        // The panel fields are copied onto the holder on every bind, after the superclass binding.
        viewHolder.panelContext = panelContext;
        viewHolder.mSceneImpl = panelContext.mSceneImpl;
        viewHolder.panelData = panelContext.panelData;
    }

    @Override
    public final View createView(ViewGroup parent, int viewType) {
        // A loading row is a plain empty View with no inflated layout.
        if (viewType == ITEM_TYPE_LOADING_VIEW) {
            return new View(parent.getContext());
        }
        return LayoutInflateUtils.inflate(parent, R.layout.ksad_tube_pannel_episode_item, false);
    }

    @Override
    public final Presenter createPresenter(int viewType) {
        // Loading rows still get a presenter, only with no children, so every view type has one to
        // bind.
        Presenter presenter = new Presenter();
        if (viewType == ITEM_TYPE_NORMAL_VIEW) {
            presenter.addPresenter(new EpisodeItemInfoPresenter());
            presenter.addPresenter(new EpisodeItemClickPresenter());
            presenter.addPresenter(new EpisodeItemPlayingPresenter());
        }
        return presenter;
    }
}
