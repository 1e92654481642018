// Stand-in for the Fusion ad SDK's entry point: no network; a load without an activity or with an
// empty code id reports onError, any other load succeeds at once with a placeholder ad.
package com.leyou.fusionsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.leyou.fusionsdk.ads.AdListener;
import com.leyou.fusionsdk.ads.PlaceholderAd;
import com.leyou.fusionsdk.ads.banner.BannerAdListener;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAd;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.leyou.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.leyou.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.leyou.fusionsdk.model.AdCode;

public class FusionAdSDK {

    private static final int ERROR_NO_ACTIVITY = 4001;
    private static final int ERROR_EMPTY_CODE_ID = 4002;

    private static final int TYPE_INTERSTITIAL = 1;
    private static final int TYPE_REWARD_VIDEO = 2;
    private static final int TYPE_BANNER = 3;

    public static void loadInterstitialAd(Activity activity, AdCode adCode, InterstitialAdListener listener) {
        if (canLoad(TYPE_INTERSTITIAL, activity, adCode, listener)) {
            listener.onInterstitialAdLoad(new InterstitialAd(listener));
        }
    }

    public static void loadRewardVideoAd(Activity activity, AdCode adCode, RewardVideoAdListener listener) {
        if (canLoad(TYPE_REWARD_VIDEO, activity, adCode, listener)) {
            listener.onRewardVideoAdLoad(new RewardVideoAd(listener));
        }
    }

    /** A banner shows in container as soon as it loads (a purple placeholder). */
    public static void loadBannerAd(Activity activity, AdCode adCode, ViewGroup container,
            BannerAdListener listener) {
        if (canLoad(TYPE_BANNER, activity, adCode, listener)) {
            listener.onAdLoad();
            new PlaceholderAd(listener, 0xFF6A1B9A).show(container);
        }
    }

    private static boolean canLoad(int adType, Activity activity, AdCode adCode, AdListener listener) {
        if (activity == null) {
            listener.onError(adType, ERROR_NO_ACTIVITY, "no activity to show the ad in");
            return false;
        }
        if (adCode.getCodeId() == null || adCode.getCodeId().isEmpty()) {
            listener.onError(adType, ERROR_EMPTY_CODE_ID, "empty code id");
            return false;
        }
        return true;
    }
}
