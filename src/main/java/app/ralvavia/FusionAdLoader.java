/*
 * Starts an interstitial or reward-video ad load through FusionAdSDK and forwards each listener
 * callback to a Flutter EventChannel sink as a map built by AdEventMap. A loaded ad is shown at
 * once on the same activity, so a caller only starts the load and then listens. The error and
 * close callbacks end the stream after sending their event, while the other callbacks leave it
 * open.
 */
package app.ralvavia;

import android.app.Activity;

import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAd;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.leyou.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.leyou.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.leyou.fusionsdk.model.AdCode;

import io.flutter.plugin.common.EventChannel;

public class FusionAdLoader {

    /**
     * The codeId is wrapped in an AdCode with nothing else set, and the listener keeps the sink to
     * write to from every callback until an error or close ends it.
     */
    public static void loadInterstitial(Activity activity, String codeId, EventChannel.EventSink sink) {
        FusionAdSDK.loadInterstitialAd(
                activity,
                new AdCode.Builder().setCodeId(codeId).build(),
                new InterstitialAdListener() {

                    @Override
                    public void onError(int adType, int errCode, String errMsg) {
                        // The error map carries the SDK's errCode and errMsg, but the adType
                        // argument is not sent, and ending the stream after it tells the Dart
                        // listener this load is over.
                        sink.success(AdEventMap.errorEvent(errCode, errMsg));
                        sink.endOfStream();
                    }

                    @Override
                    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
                        // onAdLoad is sent before show is called, using the same activity the load
                        // was started with.
                        sink.success(AdEventMap.event("onAdLoad"));
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdShow() {
                        sink.success(AdEventMap.event("onAdShow"));
                    }

                    @Override
                    public void onAdClicked() {
                        // The SDK's onAdClicked is reported as "onAdClick" and onAdClosed as
                        // "onAdClose", so Dart code must match these shorter names.
                        sink.success(AdEventMap.event("onAdClick"));
                    }

                    @Override
                    public void onAdClosed() {
                        sink.success(AdEventMap.event("onAdClose"));
                        // A close is the normal end of a shown ad, so the stream is ended here as
                        // well as on error.
                        sink.endOfStream();
                    }
                });
    }

    /**
     * Follows the same flow as loadInterstitial, adding reward and video-complete events that do
     * not end the stream.
     */
    public static void loadRewardVideo(Activity activity, String codeId, EventChannel.EventSink sink) {
        FusionAdSDK.loadRewardVideoAd(
                activity,
                new AdCode.Builder().setCodeId(codeId).build(),
                new RewardVideoAdListener(){
                    @Override
                    public void onReward(String extraInfo) {
                        // The SDK's extraInfo is dropped, so the map holds only the event name.
                        sink.success(AdEventMap.event("onReward"));
                    }

                    @Override
                    public void onError(int adType, int errCode, String errMsg) {
                        sink.success(AdEventMap.errorEvent(errCode, errMsg));
                        sink.endOfStream();
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                        sink.success(AdEventMap.event("onAdLoad"));
                        // The reward ad is shown as soon as it loads, just as the interstitial is.
                        rewardVideoAd.show(activity);
                    }

                    @Override
                    public void onVideoComplete() {
                        sink.success(AdEventMap.event("onVideoComplete"));
                    }

                    @Override
                    public void onAdShow() {
                        sink.success(AdEventMap.event("onAdShow"));
                    }

                    @Override
                    public void onAdClicked() {
                        sink.success(AdEventMap.event("onAdClick"));
                    }

                    @Override
                    public void onAdClosed() {
                        sink.success(AdEventMap.event("onAdClose"));
                        sink.endOfStream();
                    }
                }
        );
    }

}
