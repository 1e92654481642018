package com.tencent.klevin.base.webview.b;

import android.content.Context;

import com.tencent.klevin.ads.bean.AdInfo;

/** The web view helper for a device without a system WebView. */
public class c_2 extends a_2 {

    public c_2(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }
}
