package com.jd.ad.sdk.bl.adload;

/**
 * The caller's listener for an ad load.
 */
public interface JADAdLoadListener {

    void onLoadFailure(int code, String error);
}
