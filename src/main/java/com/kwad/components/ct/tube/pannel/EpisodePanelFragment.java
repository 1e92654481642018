/*
 * Builds the episode panel on TubePageFragment: a tube's episodes fetched 10 at a time, each title
 * wrapped as a contentType 0 CtAdTemplate. One shared contentType 2 template serves as the loading
 * row. panelData starts with nothing playing, and EpisodeChoosePresenter is bound with the
 * context.
 */
package com.kwad.components.ct.tube.pannel;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.TubePageFragment;
import com.kwad.components.ct.tube.pannel.kwai.EpisodeListAdapter;
import com.kwad.components.ct.tube.pannel.presenter.EpisodeChoosePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.mvp.Presenter;

import contentserver.ContentServer;

/** The episode choose panel: a tube's episodes, page by page, ending with a loading row while more can load. */
public class EpisodePanelFragment extends TubePageFragment {
    /**
     * tubeId becomes arg(0) and posId arg(1), the order createContext reads.
     */
    public static EpisodePanelFragment newInstance(long tubeId, long posId) {
        return withArgs(new EpisodePanelFragment(), tubeId, posId);
    }

    @Override
    protected int layout() {
        return R.layout.ksad_tube_episode_panel;
    }

    @Override
    protected Object createContext(RecyclerView recyclerView, Presenter presenter) {
        EpisodePanelContext context = new EpisodePanelContext();
        context.pageStateHolder = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(arg(1));
        context.panelData = new EpisodePanelData();
        // The loading row is built once here, and ServerPageList knows it only as this object, so
        // a new CtAdTemplate(2, "") would be counted as an episode.
        context.pageList = new ServerPageList<>(recyclerView.getContext(),
                offset -> ContentServer.getInstance().requestTubeEpisodes(arg(0), offset, 10),
                title -> new CtAdTemplate(0, title), page -> page, new CtAdTemplate(2, ""));
        EpisodeListAdapter adapter = new EpisodeListAdapter(this, recyclerView, context);
        adapter.setPageList(context.pageList);
        context.listAdapter = adapter;
        // Unlike the channel page, the adapter is set directly, with no header/footer wrapper.
        recyclerView.setAdapter(adapter);
        // Set before returning, because onViewCreated refreshes it next.
        pageList = context.pageList;
        presenter.addPresenter(new EpisodeChoosePresenter());
        return context;
    }
}
