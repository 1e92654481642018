/*
 * Opens the episode panel and the tube profile page one after another in one activity, and prints
 * the title, the loading-state view and the list after each. The panel is tapped on its third row
 * and scrolled to its end. The profile is opened for two scenes and several authors, including one
 * whose server title is empty and one the server lacks. Finally the network is removed and both
 * pages are opened again to show their error states. Each print idles the main looper first, so
 * queued work runs before the views are read.
 */
package com.kwad.components.ct.tube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwad.components.ct.response.model.CtAdTemplate;
import com.kwad.components.ct.tube.pannel.EpisodePanelFragment;
import com.kwad.components.ct.tube.profile.TubeProfileFragment;
import com.kwad.components.ct.widget.KSPageLoadingView;
import com.kwad.sdk.R;
import com.kwad.sdk.lib.widget.kwai.PagedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The episode choose panel (rows, a tap) and the tube profile page (title by scene), with their error states. */
@RunWith(RobolectricTestRunner.class)
public class TubePanelProfileExample {
    /**
     * One activity hosts each page in turn.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        open("episode panel, tube 1", EpisodePanelFragment.newInstance(1, 7002));
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        // Child index 2 is the third visible row; the next print shows the tap's effect through
        // the playing marker.
        list.getChildAt(2).performClick();
        print("tapped the third row");
        // Scrolls far past the loaded rows, so the last adapter item that print shows reflects
        // what reaching the end added.
        list.scrollBy(0, 100000);
        print("scrolled to the end");
        open("episode panel, tube 99 (the server has none)", EpisodePanelFragment.newInstance(99, 7002));
        // The same author is opened under scenes 25 and 3, so the two titles can be compared.
        open("profile, scene 25, author 1", TubeProfileFragment.newInstance(25, 1, 7003));
        open("profile, scene 25, author 2 (empty server title)", TubeProfileFragment.newInstance(25, 2, 7003));
        open("profile, scene 3, author 1", TubeProfileFragment.newInstance(3, 1, 7003));
        open("profile, author 99 (the server has none)", TubeProfileFragment.newInstance(25, 99, 7003));
        // The network is removed and not restored, so both remaining opens run offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open("profile, network off", TubeProfileFragment.newInstance(25, 1, 7003));
        open("episode panel, network off", EpisodePanelFragment.newInstance(1, 7002));
    }

    void open(String step, Fragment fragment) {
        // commitNow puts the fragment's views in place before print looks them up.
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        print(step);
    }

    void print(String step) {
        shadowOf(Looper.getMainLooper()).idle();
        KSPageLoadingView state = activity.findViewById(R.id.ksad_page_loading);
        RecyclerView list = activity.findViewById(R.id.ksad_tube_list);
        // This is null on pages without a profile title, such as the episode panel, and print then
        // leaves out the title line.
        TextView title = activity.findViewById(R.id.ksad_tube_profile_title);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that have an episode title are read through it; any other row is read as a
            // TextView itself.
            View episode = row.findViewById(R.id.ksad_episode_title);
            View playing = row.findViewById(R.id.ksad_episode_playing);
            // The playing mark is added only when the marker is shown, not merely when it is
            // present.
            rows.add(((TextView) (episode != null ? episode : row)).getText()
                    + (playing != null && playing.isShown() ? " [playing]" : ""));
        }
        // The last adapter item may be off screen, so it is read from the PagedAdapter; an item
        // with contentType 2 is printed as the loading row and any other item by its title.
        if (list.getAdapter() instanceof PagedAdapter && list.getAdapter().getItemCount() > 0) {
            CtAdTemplate last = (CtAdTemplate) ((PagedAdapter<?, ?>) list.getAdapter()).getItem(list.getAdapter().getItemCount() - 1);
            rows.add("... last row: " + (last.contentType == 2 ? "loading row" : last.title));
        }
        System.out.println("== " + step + (title == null ? "" : "\ntitle: " + title.getText())
                + "\nstate view: " + (state.getVisibility() != View.VISIBLE ? "hidden"
                : ((TextView) state.errorView.getChildAt(0)).getText())
                + "\nrows on screen: " + rows + " of " + list.getAdapter().getItemCount());
    }
}
