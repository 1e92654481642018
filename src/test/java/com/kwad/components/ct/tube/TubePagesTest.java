/*
 * Robolectric tests for the tube channel page, the episode panel and the profile page. They either
 * open each page's fragment in a live activity or bind the page's presenters by hand over a
 * scripted page list. FakeList answers each load with a set error code or a set list of rows, and
 * it can hold a load open until the test calls finish(), so each test decides when loading ends.
 * channelPage and the panel test fill the context objects a fragment would fill, attach presenters
 * through bind(), and only then load. Checks read state-view text through text(), adapter item
 * counts, toasts, and events drained from the TubeReporter singleton.
 */
package com.kwad.components.ct.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.report.TubeReporter;
import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.components.ct.tube.channel.ChannelDetailContext;
import com.kwad.components.ct.tube.channel.ChannelDetailFragment;
import com.kwad.components.ct.tube.channel.presenter.ChannelDetailItemVisiblePresenter;
import com.kwad.components.ct.tube.channel.presenter.ChannelLoadingPresenter;
import com.kwad.components.ct.tube.pannel.EpisodePanelContext;
import com.kwad.components.ct.tube.pannel.EpisodePanelData;
import com.kwad.components.ct.tube.pannel.EpisodePanelFragment;
import com.kwad.components.ct.tube.pannel.kwai.EpisodeListAdapter;
import com.kwad.components.ct.tube.pannel.presenter.EpisodeChoosePresenter;
import com.kwad.components.ct.tube.profile.TubeProfileFragment;
import com.kwad.components.ct.tube.view.NameListAdapter;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.sdk.R;
import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.core.network.NetworkErrorType;
import com.kwad.sdk.lib.pagelist.PageList;
import com.kwad.sdk.lib.widget.kwai.HeaderFooterAdapter;
import com.kwad.sdk.mvp.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TubePagesTest {
    /**
     * Built with setup(), so the activity is already resumed. Every helper writes into this one
     * activity, and a later setContentView or fragment replace swaps out what an earlier step
     * showed.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Answers a load with errorCode, else with next; a pending load waits for finish(). */
    static final class FakeList<M> extends PageList<Object, M> {
        /**
         * Rows handed to onLoadSuccess on each successful load. The list starts empty and tests
         * replace it before loading.
         */
        List<M> next = new ArrayList<>();
        /**
         * Any nonzero value makes every load fail with this code.
         */
        int errorCode;
        /**
         * Passed through as the last argument of onLoadSuccess on every success.
         */
        boolean more;
        /**
         * While true, a load that has no error is left unanswered, so the page list stays loading
         * until the test calls finish().
         */
        boolean pending;

        FakeList(Context context) {
            super(context);
        }

        @Override
        protected void onLoad(boolean isRefresh) {
            // The error is checked before pending, so an error code such as 500 fails the load
            // even while pending is set.
            if (errorCode != 0) {
                onLoadError(isRefresh, errorCode, "");
            } else if (!pending) {
                // A load with no error and not held open completes at once, within the same
                // refresh() or loadMore() call.
                finish(isRefresh);
            }
        }

        /**
         * The isRefresh value passed in should match the load being completed, because it is
         * forwarded unchanged to onLoadSuccess.
         */
        void finish(boolean isRefresh) {
            onLoadSuccess(isRefresh, null, next, more);
        }
    }

    /** Binds the channel page's presenters as ChannelDetailFragment does, over a FakeList of 3 tubes. */
    HeaderFooterAdapter channelPage(FakeList<TubeInfo> list, boolean header) {
        // Three fixed rows are set here, so callers only choose errorCode, more or pending.
        list.next = Arrays.asList(new TubeInfo("a"), new TubeInfo("b"), new TubeInfo("c"));
        ChannelDetailContext context = new ChannelDetailContext();
        // Inflating the channel layout replaces whatever fragment or layout the activity showed
        // before.
        context.recyclerView = content(R.layout.ksad_tube_channel_detail);
        // The lambda supplies each row's text from the TubeInfo's name.
        NameListAdapter<TubeInfo> adapter = new NameListAdapter<>(null, context.recyclerView, t -> t.name);
        adapter.setPageList(list);
        context.pageStateHolder = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(5);
        context.pageList = list;
        context.listAdapter = adapter;
        // The recycler view gets the wrapping adapter, so a header added here shifts every row
        // down by one position.
        context.headerFooterAdapter = new HeaderFooterAdapter(adapter);
        if (header) {
            context.headerFooterAdapter.addHeaderView(new TextView(activity));
        }
        context.recyclerView.setAdapter(context.headerFooterAdapter);
        // The presenters are bound before refresh(), so they are already attached when the first
        // load reports its result.
        bind(context, new ChannelLoadingPresenter(), new ChannelDetailItemVisiblePresenter());
        list.refresh();
        return context.headerFooterAdapter;
    }

    /**
     * A layout manager is required, because a RecyclerView without one lays out no children.
     */
    RecyclerView content(int layout) {
        activity.setContentView(layout);
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    /**
     * Children are added before create(), and create() runs on the content root before
     * bind(context), so every presenter is created on the live view tree before it gets the
     * context.
     */
    void bind(Object context, Presenter... presenters) {
        Presenter presenter = new Presenter();
        for (Presenter child : presenters) {
            presenter.addPresenter(child);
        }
        presenter.create(activity.findViewById(android.R.id.content));
        presenter.bind(context);
    }

    /**
     * commitNow() runs the replace synchronously, and idle() then runs the work the fragment
     * posted to the main looper, so the returned list already reflects the first load.
     */
    RecyclerView open(Fragment fragment) {
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.ksad_tube_list);
    }

    /**
     * Any view that is not VISIBLE reads as "". For a KSPageLoadingView the first child of its
     * errorView is read, and any other view must itself be a TextView.
     */
    String text(int id) {
        View view = activity.findViewById(id);
        return view.getVisibility() != View.VISIBLE ? "" : String.valueOf(((TextView) (view instanceof KSPageLoadingView
                ? ((KSPageLoadingView) view).errorView.getChildAt(0) : view)).getText());
    }

    /**
     * With no active network info in the shadow ConnectivityManager, code that asks for the active
     * network sees none.
     */
    void networkOff() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void channelPageLoadsRowsThenFooterAndReportsShownRows() {
        // The reporter is a singleton, so events left by earlier tests are drained and discarded
        // first.
        TubeReporter.getInstance().drainEvents();
        RecyclerView list = open(ChannelDetailFragment.newInstance(1, 9));
        assertEquals(11, list.getAdapter().getItemCount());
        // One show event is expected for each child laid out on screen.
        assertEquals(list.getChildCount(), TubeReporter.getInstance().drainEvents().size());
        list.scrollBy(0, 1);
        // A one-pixel scroll must report nothing, so a row already reported is not reported again
        // while it stays visible.
        assertEquals(List.of(), TubeReporter.getInstance().drainEvents());
        // Three large scrolls, each followed by idle() so any paging load completes, reach the end
        // of the list, where the last child is the footer.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("No more tubes", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText());
        // Events carry the posId given as the second argument of newInstance, 9 here.
        assertEquals("tube_item_show posId=9", TubeReporter.getInstance().drainEvents().get(0));
    }

    @Test
    public void channelRefreshErrorsChooseTheStateView() {
        open(ChannelDetailFragment.newInstance(3, 9));
        // With first argument 3, the fragment is expected to land on the empty-state text.
        assertEquals("Nothing here yet", text(R.id.ksad_page_loading));
        FakeList<TubeInfo> list = new FakeList<>(activity);
        list.errorCode = NetworkErrorType.NO_CONTENT.errorCode;
        // channelPage replaces the fragment's view. Its first refresh fails with NO_CONTENT, which
        // selects the "No content" text.
        channelPage(list, false);
        assertEquals("No content", text(R.id.ksad_page_loading));
        // Any other code, 500 here, falls back to the generic empty text.
        list.errorCode = 500;
        list.refresh();
        assertEquals("Nothing here yet", text(R.id.ksad_page_loading));
    }

    @Test
    public void channelLoadMoreFailuresToastAndFooterIsAddedOnce() {
        FakeList<TubeInfo> list = new FakeList<>(activity);
        list.more = true;
        HeaderFooterAdapter adapter = channelPage(list, false);
        // After a second refresh the count is still 4, three rows and one footer, so the footer is
        // not added twice.
        list.refresh();
        assertEquals(4, adapter.getItemCount());
        // codes and toasts pair up by index: NETWORK_ERROR and NO_CONTENT each have their own
        // message, and any other code such as 500 gets the generic failure text.
        int[] codes = {NetworkErrorType.NETWORK_ERROR.errorCode, NetworkErrorType.NO_CONTENT.errorCode, 500};
        String[] toasts = {"Network error, try again later", "No more content", "Loading failed"};
        for (int i = 0; i < codes.length; i++) {
            list.errorCode = codes[i];
            list.loadMore();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Load-more failures only toast, so the state view stays hidden and reads "".
        assertEquals("", text(R.id.ksad_page_loading));
    }

    @Test
    public void channelReportSkipsHeaderAndFooterRows() {
        TubeReporter.getInstance().drainEvents();
        channelPage(new FakeList<>(activity), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Five children are laid out: the header, three rows and the footer.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.ksad_tube_list)).getChildCount());
        // Only the three rows are reported; the header and footer produce no events.
        assertEquals(3, TubeReporter.getInstance().drainEvents().size());
    }

    @Test
    public void panelShowsEpisodesAndMarksTheTappedOne() {
        RecyclerView list = open(EpisodePanelFragment.newInstance(1, 1));
        assertEquals(11, list.getAdapter().getItemCount());
        // Clicking the third child is expected to mark that episode as playing and clear the mark
        // on the others.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Episode 3", ((TextView) list.getChildAt(2).findViewById(R.id.ksad_episode_title)).getText());
        assertTrue(list.getChildAt(2).findViewById(R.id.ksad_episode_playing).isShown());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ksad_episode_playing).getVisibility());
        // Second argument 1 is kept, and first argument 99 selects "No content" while 2 selects
        // the generic empty text.
        open(EpisodePanelFragment.newInstance(99, 1));
        assertEquals("No content", text(R.id.ksad_page_loading));
        open(EpisodePanelFragment.newInstance(2, 1));
        assertEquals("Nothing here yet", text(R.id.ksad_page_loading));
    }

    @Test
    public void panelLoadingOnlyOnEmptyRefreshAndLoadingRowsAreBare() {
        // Assembles the panel's context by hand, the same way channelPage does for the channel
        // page.
        EpisodePanelContext context = new EpisodePanelContext();
        RecyclerView recyclerView = content(R.layout.ksad_tube_episode_panel);
        FakeList<CtAdTemplate> list = new FakeList<>(activity);
        EpisodeListAdapter adapter = new EpisodeListAdapter(null, recyclerView, context);
        adapter.setPageList(list);
        context.pageStateHolder = new BasePageStateHolder();
        context.panelData = new EpisodePanelData();
        context.pageList = list;
        context.listAdapter = adapter;
        recyclerView.setAdapter(adapter);
        bind(context, new EpisodeChoosePresenter());

        KSPageLoadingView loading = activity.findViewById(R.id.ksad_page_loading);
        loading.loadingAnimView.startAnimation();
        loading.loadingAnimView.setAlpha(0.5f); // a restart would set the first frame's alpha, 1
        // Holding the refresh open keeps the page in its loading state, so visibility and
        // animation can be checked mid-load.
        list.pending = true;
        list.refresh();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // An unchanged alpha shows the running animation was not restarted by the new refresh.
        assertEquals(0.5f, loading.loadingAnimView.getAlpha(), 0);
        // The second template, built with 2 and an empty string, is the row checked at the end.
        list.next = Arrays.asList(new CtAdTemplate(0, "E1"), new CtAdTemplate(2, ""));
        list.finish(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        // A refresh once rows exist keeps the loading view hidden, because loading shows only on a
        // refresh of an empty list.
        list.refresh();
        assertEquals(View.GONE, loading.getVisibility());
        // The row at position 1 is expected to render without any title view.
        assertNull(recyclerView.getChildAt(1).findViewById(R.id.ksad_episode_title));
    }

    @Test
    public void profileTitleFollowsSceneAndServer() {
        // With scene 25, second argument 1 gives a title that names the owner, 2 gives the plain
        // title, and scene 3 gives the recommended title whatever the second argument is.
        open(TubeProfileFragment.newInstance(25, 1, 1));
        assertEquals("Ann's tube channels", text(R.id.ksad_tube_profile_title));
        open(TubeProfileFragment.newInstance(25, 2, 1));
        assertEquals("Tube channels", text(R.id.ksad_tube_profile_title));
        open(TubeProfileFragment.newInstance(3, 1, 1));
        assertEquals("Recommended tubes", text(R.id.ksad_tube_profile_title));
    }

    @Test
    public void profileLoadStates() {
        RecyclerView list = open(TubeProfileFragment.newInstance(25, 2, 1));
        // With second argument 2, child 3 is the footer, so three rows come before it.
        assertEquals("No more tubes", ((TextView) list.getChildAt(3)).getText());
        open(TubeProfileFragment.newInstance(25, 99, 1));
        assertEquals("No content", text(R.id.ksad_page_loading));
        open(TubeProfileFragment.newInstance(25, 3, 1));
        assertEquals("Nothing here yet", text(R.id.ksad_page_loading));
        list = open(TubeProfileFragment.newInstance(25, 1, 1));
        // The network goes off only after the first page has loaded, so the scroll's load-more is
        // the call that fails.
        networkOff();
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Network error, try again later", ShadowToast.getTextOfLatestToast());
        // The failed load-more adds nothing: 10 rows are still counted apart from the footer.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void retryAfterAFailedFirstLoadListsTheRows() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after each offline open.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Each of the three pages is opened offline, then the network is restored and the retry
        // control is clicked. The page must hide its state view and show 11 items.
        for (Fragment page : new Fragment[] {ChannelDetailFragment.newInstance(1, 9),
                EpisodePanelFragment.newInstance(1, 1), TubeProfileFragment.newInstance(25, 1, 1)}) {
            networkOff();
            RecyclerView list = open(page);
            assertEquals("No network connection", text(R.id.ksad_page_loading));
            shadowOf(connectivity).setActiveNetworkInfo(network);
            ((KSPageLoadingView) activity.findViewById(R.id.ksad_page_loading)).errorView.getChildAt(1).performClick();
            assertEquals("", text(R.id.ksad_page_loading));
            assertEquals(11, list.getAdapter().getItemCount());
        }
    }
}
