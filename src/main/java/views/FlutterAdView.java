/*
 * A Flutter platform view that holds a banner ad in a FrameLayout and streams the ad's events to
 * Dart over an event channel for this view. The constructor sizes the container and registers the
 * channel. Each time Dart starts listening, an ad is loaded, and its listener forwards events to
 * that listen's sink. An error or a close ends the stream, and dispose empties the container.
 */
package views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.model.AdCode;

import app.ralvavia.AdEventMap;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;
import util.KeyboardUtils;

/**
 * The platform view "com.fusion.ad/view": a container of the given size (-1: match parent) that
 * holds a banner ad for codeId. As with the plug-in's loads, the ad loads when Dart listens on the
 * view's event channel, and its events reach Dart as AdEventMap maps.
 */
public class FlutterAdView implements PlatformView {

    private final FrameLayout container;

    public FlutterAdView(Context context, BinaryMessenger messenger, int viewId, String codeId,
            int width, int height) {
        container = new FrameLayout(context);
        // Width and height go straight into LayoutParams, so -1 is Android's match parent and -2
        // is wrap content.
        container.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The view id in the channel name gives each view on screen its own event stream.
        new EventChannel(messenger, "com.fusion.ad/view_event_" + viewId)
                .setStreamHandler(new EventChannel.StreamHandler() {

                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        // Loading happens here, so nothing loads until Dart subscribes, and a
                        // second subscription starts another load into the same container.
                        FusionAdSDK.loadBannerAd(KeyboardUtils.getActivity(context),
                                new AdCode.Builder().setCodeId(codeId).build(), container,
                                new BannerListener(events));
                    }

                    @Override
                    public void onCancel(Object arguments) {
                    }
                });
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        container.removeAllViews();
    }

    private static class BannerListener implements BannerAdListener {

        private final EventChannel.EventSink sink;

        BannerListener(EventChannel.EventSink sink) {
            this.sink = sink;
        }

        @Override
        public void onError(int adType, int errCode, String errMsg) {
            // An error sends one error event and then ends the stream, so Dart gets nothing more
            // from this sink.
            sink.success(AdEventMap.errorEvent(errCode, errMsg));
            sink.endOfStream();
        }

        @Override
        public void onAdLoad() {
            sink.success(AdEventMap.event("onAdLoad"));
        }

        @Override
        public void onAdShow() {
            sink.success(AdEventMap.event("onAdShow"));
        }

        @Override
        public void onAdClicked() {
            // Dart gets "onAdClick" here, not the callback's own name; close is named the same
            // way.
            sink.success(AdEventMap.event("onAdClick"));
        }

        @Override
        public void onAdClosed() {
            sink.success(AdEventMap.event("onAdClose"));
            // Closing ends the stream after the close event, as an error does.
            sink.endOfStream();
        }
    }
}
