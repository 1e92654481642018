package com.tencent.klevin.base.webview.b;

import android.content.Context;

import com.tencent.klevin.ads.bean.AdInfo;

/** A web view helper for one ad. */
public abstract class a_2 {

    protected final Context context;
    protected final AdInfo adInfo;

    protected a_2(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }
}
