/*
 * Base for JavaScript-bridge handlers that pass results and messages on to one optional listener,
 * and that report a "success" event for an ad through a static reporting call. The listener is set
 * with a(i_2). Until then, or after it is set to null, forwarded results and messages are dropped
 * silently.
 */
package com.tencent.klevin.base.webview.js.a;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public abstract class b_2 implements j_2 {

    private i_2 listener;

    /**
     * Builds a position record for the ad's position id, always with an ad count of one.
     */
    private Sspservice.Position position(AdInfo adInfo) {
        Sspservice.Position pos = new Sspservice.Position();
        pos.adCount = 1;
        pos.posId = adInfo.getPosId();
        return pos;
    }

    private String adTypeName(AdInfo adInfo) {
        return com.tencent.klevin.ads.b.c_2.a(com.tencent.klevin.ads.b.c_2.a(adInfo.getTemplate()));
    }

    protected void a(AdInfo adInfo, String token, String appId) {
        com.tencent.klevin.base.c.c_2.a(adTypeName(adInfo), adInfo.getRequestId(), token, 0,
                "", appId, 0, "", "success",
                position(adInfo), 0);
    }

    protected void a(com.tencent.klevin.base.webview.a.a_2 result, com.tencent.klevin.base.webview.js.d_2.a_2 callback) {
        if (listener != null) {
            listener.a(result, callback);
        }
    }

    public void a(i_2 listener) {
        this.listener = listener;
    }

    protected void a(String message) {
        if (listener != null) {
            listener.a(message);
        }
    }
}
