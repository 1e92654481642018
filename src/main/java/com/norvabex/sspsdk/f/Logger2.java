/*
 * Passes an error message and its throwable to Android's Log at error level.
 */
package com.norvabex.sspsdk.f;

import android.util.Log;

/**
 * 日志。
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
