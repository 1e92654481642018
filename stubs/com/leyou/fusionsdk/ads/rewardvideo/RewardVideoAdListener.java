// Stand-in for the Fusion ad SDK's reward video listener.
package com.leyou.fusionsdk.ads.rewardvideo;

import com.leyou.fusionsdk.ads.AdListener;

public interface RewardVideoAdListener extends AdListener {

    void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd);

    void onVideoComplete();

    void onReward(String extraInfo);
}
