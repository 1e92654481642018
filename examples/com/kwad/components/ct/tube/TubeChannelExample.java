/*
 * Opens channel detail pages for several channel ids in one activity and prints, after each step,
 * what the loading-state view and the list show and how many item-show reports came back. Channel
 * 1 is scrolled to its end three times, then channels 3 and 99 show the held-but-empty and absent
 * cases. Channel 2 is opened with no network, and then the network is restored and the error
 * view's second child is clicked as Retry. Each print idles the main looper first, so work posted
 * by the fragment runs before the views are read.
 */
package com.kwad.components.ct.tube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.ct.report.TubeReporter;
import com.kwad.components.ct.tube.channel.ChannelDetailFragment;
import com.kwad.components.ct.tube.view.TubeListFooterView;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel detail page in an activity: rows, footer and item-show reports, empty and error states, Retry. */
@RunWith(RobolectricTestRunner.class)
public class TubeChannelExample {
    /**
     * One activity hosts every fragment, and each open replaces whatever fragment is in the
     * content frame.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        open(1);
        print("channel 1 opened");
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        for (int i = 1; i <= 3; i++) {
            // Scrolls far past the list's height, so each pass ends at the last loaded row.
            list.scrollBy(0, 100000);
            print("scrolled to the end, " + i);
        }
        open(3);
        print("channel 3 (held, but empty)");
        open(99);
        print("channel 99 (the server has none)");
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored before Retry is tapped.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(2);
        print("channel 2, network off");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        ((KSPageLoadingView) activity.findViewById(R.id.ksad_page_loading)).errorView.getChildAt(1).performClick();
        print("network on, Retry tapped");
    }

    void open(long channelId) {
        // commitNow puts the new fragment's views in place at once, so print can find them by id.
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, ChannelDetailFragment.newInstance(channelId, 7001)).commitNow();
    }

    void print(String step) {
        // Runs queued main-thread work first, so loads and reports the fragment posted are done
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        KSPageLoadingView state = activity.findViewById(R.id.ksad_page_loading);
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row is read as a TextView, and the footer is marked by its type.
            rows.add((row instanceof TubeListFooterView ? "footer: " : "") + ((TextView) row).getText());
        }
        // Only the count and the first of the returned reports are printed.
        List<String> reports = TubeReporter.getInstance().drainEvents();
        System.out.println("== " + step + "\nstate view: " + (state.getVisibility() != View.VISIBLE ? "hidden"
                : ((TextView) state.errorView.getChildAt(0)).getText()) + "\nrows on screen: " + rows + " of "
                + list.getAdapter().getItemCount() + "\nitem-show reports: " + reports.size()
                + (reports.isEmpty() ? "" : " x " + reports.get(0)));
    }
}
