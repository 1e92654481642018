/*
 * Plays the Flutter engine's part for the Fusion ad plug-in: it attaches the plug-in with a
 * messenger and a platform view registry, calls the plug-in's method channel, and listens on the
 * event channels it registered. Each load call is followed by a listen, a click on the last child
 * of the content view, and a click on the view whose text is Close; an empty codeId is tried as
 * well. A platform view is then created, listened to and disposed. Detaching from the activity
 * ends the run, and the current activity is printed before and after.
 */
package flutter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Fusion ad plug-in, with this example doing the Flutter engine's part and tapping the ads. */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdExample {

    /**
     * The plug-in and this example share one messenger, and the handlers the plug-in registers on
     * it are looked up by channel name.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast requires the test application to be a FlutterApplication.
        FlutterApplication application = (FlutterApplication) activity.getApplication();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        FlutterAdPlugin plugin = new FlutterAdPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(application, messenger, registry));
        plugin.onAttachedToActivity(() -> activity);
        System.out.println("current activity: " + application.getCurrentActivity());

        ViewGroup content = activity.findViewById(android.R.id.content);
        String[] methods = {"loadRewardVideo", "loadInterstitialAd"};
        // eventId starts at 1 and selects the method at index eventId - 1, so reward video uses
        // msg_event_1 with code-1 and interstitial uses msg_event_2 with code-2.
        for (int eventId = 1; eventId <= methods.length; eventId++) {
            System.out.println(methods[eventId - 1] + " (eventId " + eventId + "), tap the ad, then Close:");
            call(methods[eventId - 1], eventId, "code-" + eventId);
            listen("com.fusion.ad/msg_event_" + eventId);
            // The last child of the content view is clicked as the ad that was just shown.
            content.getChildAt(content.getChildCount() - 1).performClick();
            tapClose(content);
        }
        System.out.println("loadRewardVideo with an empty codeId:");
        // Uses eventId 99 with an empty codeId and listens on msg_event_99.
        call("loadRewardVideo", 99, "");
        listen("com.fusion.ad/msg_event_99");

        // The factory registered under com.fusion.ad/view creates view 7 from a params map of
        // codeId, width 320 and height 100.
        PlatformView view = registry.getFactory("com.fusion.ad/view")
                .create(activity, 7, Map.of("codeId", "code-banner", "width", 320, "height", 100));
        ViewGroup container = (ViewGroup) view.getView();
        // The container's layout size is printed so it can be compared with the 320 by 100 that
        // was requested.
        System.out.println("view 7: " + container + ", " + container.getLayoutParams().width + "x"
                + container.getLayoutParams().height);
        // The channel name view_event_7 is built from the view id 7.
        listen("com.fusion.ad/view_event_7");
        System.out.println("view 7 holds " + container.getChildCount() + " ad view(s)");
        // Comparing the child count before and after dispose shows what dispose removes.
        view.dispose();
        System.out.println("after dispose: " + container.getChildCount());

        plugin.onDetachedFromActivity();
        System.out.println("current activity after detach: " + application.getCurrentActivity());
    }

    private void call(String method, int eventId, String codeId) {
        MethodChannel.MethodCallHandler handler =
                (MethodChannel.MethodCallHandler) messenger.getMessageHandler("com.fusion.ad/method");
        // The arguments carry eventId as a string, and the result callback prints whatever the
        // plug-in returns.
        handler.onMethodCall(new MethodCall(method, Map.of("eventId", String.valueOf(eventId), "codeId", codeId)),
                result -> System.out.println("  result " + result));
    }

    private void listen(String channel) {
        ((EventChannel.StreamHandler) messenger.getMessageHandler(channel)).onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                System.out.println("  " + channel + " <- " + event);
            }

            @Override
            public void endOfStream() {
                System.out.println("  " + channel + " ended");
            }
        });
    }

    private static void tapClose(ViewGroup content) {
        ArrayList<View> found = new ArrayList<>();
        // The first view whose text matches Close is clicked; if none is found, get(0) on the
        // empty list throws IndexOutOfBoundsException.
        content.findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
