/*
 * Lists tracking events, each with its server event name, its numeric code for tracking requests
 * and a one-bit mask.
 */
package com.norvabex.sspsdk.ssp.d;

import androidx.annotation.NonNull;

/**
 * 监测事件：name是服务端eventTracking中的event，code是cupid/adx监测的事件码。
 */
public enum TrackingEvent {
    TRACKING_IMPRESSION("impression", 1),
    TRACKING_CLICK("click", 2),
    TRACKING_DOWNLOAD("download", 3),
    TRACKING_DOWNLOADED("downloaded", 4),
    TRACKING_INSTALLES("installed", 5);

    private final String name;
    private final int code;

    TrackingEvent(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * One bit a event in an order's trackedFlags.
     */
    public long getMask() {
        // The mask follows declaration order, not the code: impression is 1 and installed is 1 <<
        // 4 = 16, so reordering the constants changes every mask.
        return 1L << ordinal();
    }
}
