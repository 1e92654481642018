/*
 * Keeps the application context in a static field once init runs, and reads the host app's version
 * name through it. The singleton instance holds no state of its own, and getContext returns null
 * until init is called.
 */
package com.norvabex.sspsdk.b;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SDK信息：持有SDK启动时的application context。
 */
public final class SdkInfo {

    private static final SdkInfo INSTANCE = new SdkInfo();
    private static Context context;

    private SdkInfo() {
    }

    /**
     * 启动SDK。
     */
    public static void init(@NonNull Context appContext) {
        // Stores the application context rather than the one passed in, so an Activity passed here
        // is not held for the life of the process.
        context = appContext.getApplicationContext();
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    /**
     * 宿主app的版本名；SDK未启动或没有版本名时为""。
     */
    @NonNull
    public String getClientVersion() {
        if (null == context) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return null == name ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
