/*
 * Writes SDK messages to the Android log under one fixed tag, at error or info level.
 */
package com.jd.ad.sdk.fdt.logger;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {

    private static final String TAG = "JADSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
