/*
 * Robolectric tests for three pieces of the ad webview code. e_2 is expected to pick its helper
 * class by whether a current system WebView package is set. A successful report is expected to
 * queue one event map in the static queue c_2.EVENTS. Calls on b_2 are expected to reach a
 * listener only once one has been set.
 */
package com.tencent.klevin.base.webview.js.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.c.c_2;
import com.tencent.klevin.base.webview.a.a_2;
import com.tencent.klevin.base.webview.b.e_2;
import com.tencent.klevin.base.webview.b.h_2;
import com.tencent.klevin.base.webview.js.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private final AdInfo ad = new AdInfo(42, "req", "Interstitial_v2");

    /**
     * An empty subclass, so b_2 can be instantiated in the tests.
     */
    static class Handler extends b_2 {
    }

    @Test
    public void helperFollowsSystemWebView() {
        e_2 chooser = new e_2(RuntimeEnvironment.getApplication(), ad);
        // The fully qualified name is used because the imported c_2 is a different class. With no
        // WebView package set, this helper is expected.
        assertEquals(com.tencent.klevin.base.webview.b.c_2.class, chooser.a().getClass());
        // Once a current WebView package is set, the same chooser is expected to return h_2.
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
        assertEquals(h_2.class, chooser.a().getClass());
    }

    @Test
    public void successReportRecordsOneEvent() {
        // EVENTS is static and shared, so it is cleared before the report.
        c_2.EVENTS.clear();
        new Handler().a(ad, "tok", "app");
        Map<String, Object> event = c_2.EVENTS.poll();
        assertEquals("{adType=interstitial, requestId=req, token=tok, code=0, msg=, appId=app, duration=0, extra=, "
                + "status=success, posId=42, adCount=1, count=0}", String.valueOf(event));
        // poll() took the only entry, so exactly one event was queued.
        assertTrue(c_2.EVENTS.isEmpty());
    }

    @Test
    public void forwardsOnlyOnceListenerIsSet() {
        List<Object> got = new ArrayList<>();
        Handler handler = new Handler();
        a_2 result = new a_2();
        d_2.a_2 callback = new d_2.a_2() { };
        handler.a(result, callback);
        // Calls made before any listener is set are dropped, so "early" never reaches the list.
        handler.a("early");
        assertTrue(got.isEmpty());
        handler.a(new i_2() {
            @Override
            public void a(a_2 r, d_2.a_2 c) {
                got.add(r);
                got.add(c);
            }

            @Override
            public void a(String message) {
                got.add(message);
            }
        });
        handler.a(result, callback);
        handler.a("late");
        // Only the calls made after the listener was set arrive, in order.
        assertEquals(List.of(result, callback, "late"), got);
    }
}
