/*
 * Flutter plugin that connects Dart calls to ad loading. Attaching to the engine registers a
 * method channel and a platform view factory. Each load call names an event id, and a new event
 * channel is opened for that id; its sink goes to FusionAdLoader once Dart starts listening. The
 * current activity follows the activity lifecycle callbacks and is mirrored into the
 * FlutterApplication. A load uses whatever activity is held when Dart listens, which is null
 * between a detach and a reattach.
 */
package flutter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.ralvavia.FusionAdLoader;
import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterAdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private Activity activity;
    private FlutterApplication application;
    private MethodChannel methodChannel;
    private BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // The cast requires the host's application to be a FlutterApplication; otherwise attaching
        // throws ClassCastException.
        application = (FlutterApplication)binding.getApplicationContext();
        messenger = binding.getBinaryMessenger();
        methodChannel = new MethodChannel(messenger, "com.fusion.ad/method");
        methodChannel.setMethodCallHandler(this);
        binding.getPlatformViewRegistry()
                .registerViewFactory("com.fusion.ad/view", new FlutterAdViewFactory(messenger));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Load outcomes return through the per-event channel, not through result; method names
        // that match no case are ignored.
        switch (call.method) {
            case "loadRewardVideo":
                // Loading waits until Dart listens on the event channel, so a sink exists before
                // the loader can report anything.
                subscribeEvent(call.argument("eventId"),
                        (sink) -> loadRewardVideoAd(call, sink));
                break;
            case "loadInterstitialAd":
                subscribeEvent(call.argument("eventId"),
                        (sink) -> loadInterstitialAd(call, sink));
                break;
        }
    }

    /**
     * Each call creates a new channel named after the event id, e.g. eventId "7" gives
     * com.fusion.ad/msg_event_7, and the Dart side must listen on exactly that name.
     */
    private void subscribeEvent(String eventId, Consumer<EventChannel.EventSink> consumer) {
        EventChannel eventChannel = new EventChannel(messenger,
                "com.fusion.ad/msg_event_" + eventId);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                consumer.accept(events);
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });
    }

    private void loadRewardVideoAd(MethodCall call, EventChannel.EventSink sink) {
        String codeId = call.argument("codeId");
        FusionAdLoader.loadRewardVideo(activity, codeId, sink);
    }

    private void loadInterstitialAd(MethodCall call, EventChannel.EventSink sink) {
        String codeId = call.argument("codeId");
        FusionAdLoader.loadInterstitial(activity, codeId, sink);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Relies on application having been set in onAttachedToEngine.
        activity = binding.getActivity();
        application.setCurrentActivity(activity);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
        application.setCurrentActivity(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * A full detach is handled like a configuration-change detach: the activity is cleared both
     * here and in the application.
     */
    @Override
    public void onDetachedFromActivity() {
        onDetachedFromActivityForConfigChanges();
    }
}
