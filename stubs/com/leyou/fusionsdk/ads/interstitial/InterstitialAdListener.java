// Stand-in for the Fusion ad SDK's interstitial listener.
package com.leyou.fusionsdk.ads.interstitial;

import com.leyou.fusionsdk.ads.AdListener;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialAdLoad(InterstitialAd interstitialAd);
}
