package com.kwad.components.ct.tube.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.core.widget.kwai.BasePageStateHolder;
import com.kwad.components.ct.report.TubeReporter;
import com.kwad.components.ct.response.model.tube.TubeInfo;
import com.kwad.components.ct.tube.channel.presenter.ChannelDetailItemVisiblePresenter;
import com.kwad.components.ct.tube.channel.presenter.ChannelLoadingPresenter;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Answers a load with errorCode, or with three tubes when it is 0. */
    static final class FakeList extends PageList<Object, TubeInfo> {
        int errorCode;
        boolean more;

        FakeList(Context context) {
            super(context);
        }

        @Override
        protected void onLoad(boolean isRefresh) {
            List<TubeInfo> tubes = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tubes.add(new TubeInfo("t" + getItems().size() + i));
            }
            if (errorCode != 0) {
                onLoadError(isRefresh, errorCode, "");
            } else {
                onLoadSuccess(isRefresh, null, tubes, more);
            }
        }
    }

    /** Binds the page's presenters as ChannelDetailFragment does, over a FakeList. */
    HeaderFooterAdapter page(FakeList list, boolean header) {
        activity.setContentView(R.layout.ksad_tube_channel_detail);
        ChannelDetailContext context = new ChannelDetailContext();
        context.recyclerView = activity.findViewById(R.id.ksad_tube_list);
        context.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        context.pageStateHolder = new BasePageStateHolder();
        context.mSceneImpl = new SceneImpl(5);
        NameListAdapter<TubeInfo> adapter = new NameListAdapter<>(null, context.recyclerView, t -> t.name);
        adapter.setPageList(list);
        context.pageList = list;
        context.listAdapter = adapter;
        context.headerFooterAdapter = new HeaderFooterAdapter(adapter);
        if (header) {
            context.headerFooterAdapter.addHeaderView(new TextView(activity));
        }
        context.recyclerView.setAdapter(context.headerFooterAdapter);
        Presenter presenter = new Presenter();
        presenter.addPresenter(new ChannelLoadingPresenter());
        presenter.addPresenter(new ChannelDetailItemVisiblePresenter());
        presenter.create(activity.findViewById(android.R.id.content));
        presenter.bind(context);
        list.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        return context.headerFooterAdapter;
    }

    String stateText() {
        KSPageLoadingView state = activity.findViewById(R.id.ksad_page_loading);
        return state.getVisibility() == View.VISIBLE ? ((TextView) state.errorView.getChildAt(0)).getText().toString() : "";
    }

    @Test
    public void pageLoadsRowsThenFooterAndReportsShownRows() {
        TubeReporter.getInstance().drainEvents();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, ChannelDetailFragment.newInstance(1, 9)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(list.getChildCount(), TubeReporter.getInstance().drainEvents().size());
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("No more tubes", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        assertEquals("tube_item_show posId=9", TubeReporter.getInstance().drainEvents().get(0));
    }

    @Test
    public void refreshErrorsChooseTheStateView() {
        FakeList list = new FakeList(activity);
        list.errorCode = NetworkErrorType.NO_CONTENT.errorCode;
        page(list, false);
        assertEquals("No content", stateText());
        list.errorCode = 500;
        list.refresh();
        assertEquals("Nothing here yet", stateText());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.refresh();
        assertEquals("No network connection", stateText());
    }

    @Test
    public void loadMoreFailuresToastAndFooterIsAddedOnce() {
        FakeList list = new FakeList(activity);
        list.more = true;
        HeaderFooterAdapter adapter = page(list, false);
        list.refresh();
        assertEquals(4, adapter.getItemCount());
        int[] codes = {NetworkErrorType.NETWORK_ERROR.errorCode, NetworkErrorType.NO_CONTENT.errorCode, 500};
        String[] toasts = {"Network error, try again later", "No more content", "Loading failed"};
        for (int i = 0; i < codes.length; i++) {
            list.errorCode = codes[i];
            list.loadMore();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", stateText());
    }

    @Test
    public void reportSkipsHeaderAndFooterRows() {
        TubeReporter.getInstance().drainEvents();
        page(new FakeList(activity), true);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.ksad_tube_list)).getChildCount());
        assertEquals(3, TubeReporter.getInstance().drainEvents().size());
    }
}
