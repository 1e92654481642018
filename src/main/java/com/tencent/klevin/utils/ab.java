package com.tencent.klevin.utils;

import android.webkit.WebView;

public class ab {

    /** Whether this device has a system WebView. */
    public static boolean a() {
        return WebView.getCurrentWebViewPackage() != null;
    }
}
