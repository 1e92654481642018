/*
 * Builds one of two a_2 implementations for the stored context and ad; ab.a() is checked on every
 * call to a(), so successive calls can return different kinds.
 */
package com.tencent.klevin.base.webview.b;

import android.content.Context;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.utils.ab;

public class e_2 {

    private Context context;
    private final AdInfo adInfo;

    public e_2(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public a_2 a() {
        if (ab.a()) {
            return new h_2(context, adInfo);
        }

        return new c_2(context, adInfo);
    }

}
