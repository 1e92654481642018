package com.norvabex.sspsdk.ssp;

import androidx.annotation.NonNull;

/**
 * SSP监测地址。The system property "sspsdk.tracking.host" sets the tracking host; it defaults to
 * this machine.
 */
public final class SspUrls {

    private SspUrls() {
    }

    @NonNull
    private static String host() {
        return System.getProperty("sspsdk.tracking.host", "http://localhost:8080");
    }

    @NonNull
    public static String getCupidTrackingUrl() {
        return host() + "/cupid";
    }

    @NonNull
    public static String getAdxTrackingUrl() {
        return host() + "/adx";
    }
}
