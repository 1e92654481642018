/*
 * Robolectric tests for FlutterAdPlugin against test engine objects. The BinaryMessenger keeps the
 * handlers the plugin registers, so tests fetch them by channel name, and the PlatformViewRegistry
 * keeps the view factories. attach() joins the plugin to the engine and then to the activity
 * before each test. load() sends a method call and then listens on that call's event channel. The
 * sink records each event's name, and "end" for end of stream, in events.
 */
package flutter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterAdPluginTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The cast requires the test application to be a FlutterApplication, whose current activity
     * the attach tests read.
     */
    private final FlutterApplication app = (FlutterApplication) activity.getApplication();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final FlutterAdPlugin plugin = new FlutterAdPlugin();
    /**
     * Holds the "event" value of every map received, plus "end" on end of stream, in arrival
     * order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The latest event map, kept so its full key set can be checked.
     */
    private Map<?, ?> last;

    @Before
    public void attach() {
        // The engine binding comes first and the activity second, and the activity is given
        // through a supplier lambda.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger, registry));
        plugin.onAttachedToActivity(() -> activity);
    }

    private void listen(String channel) {
        ((EventChannel.StreamHandler) messenger.getMessageHandler(channel)).onListen(null, new EventChannel.EventSink() {
            public void success(Object event) {
                last = (Map<?, ?>) event;
                events.add(last.get("event"));
            }

            public void endOfStream() {
                events.add("end");
            }
        });
    }

    private ViewGroup load(String method, String codeId, Activity on) {
        ((MethodChannel.MethodCallHandler) messenger.getMessageHandler("com.fusion.ad/method"))
                .onMethodCall(new MethodCall(method, Map.of("eventId", "e", "codeId", codeId)), r -> { });
        // Listening starts only after the call, so the expected sequences rely on events from the
        // load reaching a sink attached afterwards.
        listen("com.fusion.ad/msg_event_e");
        // Returns the given activity's content root, where the ad view is expected to be added.
        return on.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoEventsInOrderThenEnd() {
        // Clicking the ad and then its first child is expected to produce the full reward
        // sequence, ending with "end".
        ViewGroup ad = (ViewGroup) load("loadRewardVideo", "r1", activity).getChildAt(0);
        ad.performClick();
        ad.getChildAt(0).performClick();
        assertEquals(List.of("onAdLoad", "onAdShow", "onAdClick", "onVideoComplete", "onReward", "onAdClose", "end"), events);
    }

    @Test
    public void interstitialShowsAndEndsOnClose() {
        ((ViewGroup) load("loadInterstitialAd", "i1", activity).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("onAdLoad", "onAdShow", "onAdClose", "end"), events);
    }

    @Test
    public void failedLoadSendsErrorThenEnds() {
        load("loadRewardVideo", "", activity);
        // An empty codeId fails the load, and the error map carries exactly event, code and msg.
        assertEquals(Set.of("event", "code", "msg"), last.keySet());
        // After detaching from the activity, a second load also fails with an error and then ends.
        plugin.onDetachedFromActivity();
        load("loadInterstitialAd", "i1", activity);
        assertEquals(List.of("onAdError", "end", "onAdError", "end"), events);
    }

    @Test
    public void attachAndDetachKeepCurrentActivity() {
        assertSame(activity, app.getCurrentActivity());
        // Detaching for a configuration change clears the current activity, and reattaching sets
        // the new one.
        plugin.onDetachedFromActivityForConfigChanges();
        assertNull(app.getCurrentActivity());
        Activity rotated = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onReattachedToActivityForConfigChanges(() -> rotated);
        assertSame(rotated, app.getCurrentActivity());
        // A load after reattaching adds one ad view to the new activity's content root.
        assertEquals(1, load("loadInterstitialAd", "i1", rotated).getChildCount());
        plugin.onDetachedFromActivity();
        assertNull(app.getCurrentActivity());
    }

    @Test
    public void platformViewHoldsBannerUntilDisposed() {
        // View id 3 names the event channel view_event_3, and width and height set the container's
        // layout size.
        PlatformView view = registry.getFactory("com.fusion.ad/view")
                .create(activity, 3, Map.of("codeId", "b1", "width", 320, "height", 50));
        ViewGroup container = (ViewGroup) view.getView();
        assertEquals(List.of(320, 50), List.of(container.getLayoutParams().width, container.getLayoutParams().height));
        listen("com.fusion.ad/view_event_3");
        assertEquals(List.of("onAdLoad", "onAdShow"), events);
        assertEquals(1, container.getChildCount());
        // Disposing removes the banner from the container.
        view.dispose();
        assertEquals(0, container.getChildCount());

        // Without width and height, both dimensions fall back to MATCH_PARENT.
        ViewGroup.LayoutParams full = registry.getFactory("com.fusion.ad/view")
                .create(activity, 4, Map.of("codeId", "b1")).getView().getLayoutParams();
        assertEquals(List.of(MATCH_PARENT, MATCH_PARENT), List.of(full.width, full.height));
    }
}
