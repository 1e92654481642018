package com.tencent.klevin.base.webview.b;

import android.content.Context;

import com.tencent.klevin.ads.bean.AdInfo;

/** The web view helper built on the system WebView. */
public class h_2 extends a_2 {

    public h_2(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }
}
