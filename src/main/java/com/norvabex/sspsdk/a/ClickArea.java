/*
 * Immutable holder of a click area's key string, which getKey returns unchanged.
 */
package com.norvabex.sspsdk.a;

import androidx.annotation.NonNull;

/**
 * 点击区域：点击监测使用它的key。
 */
public final class ClickArea {

    private final String key;

    public ClickArea(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }
}
