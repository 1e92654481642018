package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

import com.jd.ad.sdk.app.AppContextHolder;

/**
 * SDK 入口: the app inits the SDK with its context, app id and privacy controller.
 */
public class JADYunSdk {

    private static volatile String appId;
    private static volatile JADPrivateController privateController;

    public static void init(Context context, String appId, JADPrivateController privateController) {
        AppContextHolder.setContext(context);
        JADYunSdk.appId = appId;
        JADYunSdk.privateController = privateController;
    }

    public static String getAppId() {
        return appId;
    }

    public static JADPrivateController getPrivateController() {
        return privateController;
    }
}
