// Stand-in for the Fusion ad SDK's reward video: a green placeholder over the activity; no video
// plays, so Close counts as watched to the end and earns the reward.
package com.leyou.fusionsdk.ads.rewardvideo;

import com.leyou.fusionsdk.ads.PlaceholderAd;

public class RewardVideoAd extends PlaceholderAd {

    private final RewardVideoAdListener listener;

    public RewardVideoAd(RewardVideoAdListener listener) {
        super(listener, 0xFF2E7D32);
        this.listener = listener;
    }

    @Override
    protected void close() {
        listener.onVideoComplete();
        listener.onReward(null);
        super.close();
    }
}
