// Stand-in for the Fusion ad SDK: the callbacks that every kind of ad reports.
package com.leyou.fusionsdk.ads;

public interface AdListener {

    void onError(int adType, int errCode, String errMsg);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
