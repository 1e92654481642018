// Stand-in for the Fusion ad SDK's interstitial ad: a blue placeholder over the activity.
package com.leyou.fusionsdk.ads.interstitial;

import com.leyou.fusionsdk.ads.PlaceholderAd;

public class InterstitialAd extends PlaceholderAd {

    public InterstitialAd(InterstitialAdListener listener) {
        super(listener, 0xFF1565C0);
    }
}
