package com.jd.ad.sdk.app;

import android.content.Context;

/**
 * Holds the application context that the SDK was inited with.
 */
public class AppContextHolder {

    private static volatile Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
