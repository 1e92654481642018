// Stand-in for the Fusion ad SDK's banner listener.
package com.leyou.fusionsdk.ads.banner;

import com.leyou.fusionsdk.ads.AdListener;

public interface BannerAdListener extends AdListener {

    void onAdLoad();
}
