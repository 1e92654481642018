/*
 * Names tracking points, each tied to a fixed bit index in an order's eventFlags.
 */
package com.norvabex.sspsdk.ssp.d;

/**
 * 监测点，每个占用订单eventFlags中的一位。
 */
public enum EventType {
    ST_CLICK(0),
    ST_VIDEO_PLAY_DURATION(1);

    public final int bitIndex;

    EventType(int bitIndex) {
        this.bitIndex = bitIndex;
    }
}
