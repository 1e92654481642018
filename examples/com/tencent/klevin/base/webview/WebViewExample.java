/*
 * Prints which helper class e_2 returns for a reward ad and a splash ad, first with no system
 * WebView package and then with one set. It also drives a JS handler subclass through its report
 * and forwarding calls, once without a listener and once with one. After each handler run, one
 * entry is polled from the c_2 EVENTS queue and printed.
 */
package com.tencent.klevin.base.webview;

import android.content.pm.PackageInfo;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.webview.b.e_2;
import com.tencent.klevin.base.webview.js.a.b_2;
import com.tencent.klevin.base.webview.js.a.i_2;
import com.tencent.klevin.base.webview.js.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web view part: the helper chosen for an ad, and a JS handler's success report and forwarding. */
@RunWith(RobolectricTestRunner.class)
public class WebViewExample {

    /** A JS handler of the ad page, as the SDK's handlers extend b_2. */
    static class Handler extends b_2 {
        /**
         * Makes three inherited calls in turn: one with the ad, token and app id, one with a new
         * result and an empty callback, and one with a message string.
         */
        void onToken(AdInfo ad, String token, String appId) {
            a(ad, token, appId);
            a(new com.tencent.klevin.base.webview.a.a_2(), new d_2.a_2() { });
            a("token ready");
        }
    }

    @Test
    public void run() {
        AdInfo reward = new AdInfo(1001, "req-1", "reward_video");
        AdInfo splash = new AdInfo(1002, "req-2", "splash_full");
        System.out.println("no system WebView: " + helper(reward) + " for reward, " + helper(splash) + " for splash");
        // An empty PackageInfo is enough to make a current WebView package present for the second
        // pair of helper calls.
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
        System.out.println("system WebView:    " + helper(reward) + " for reward, " + helper(splash) + " for splash");

        Handler handler = new Handler();
        handler.onToken(reward, "tok-123", "app-9");
        // Each poll takes one entry off the queue, so the later poll shows what the second run
        // added.
        System.out.println("without a listener, recorded: " + com.tencent.klevin.base.c.c_2.EVENTS.poll());
        // Both listener methods print what reaches them, so the second run shows which calls are
        // passed on to the listener.
        handler.a(new i_2() {
            @Override
            public void a(com.tencent.klevin.base.webview.a.a_2 result, d_2.a_2 callback) {
                System.out.println("listener got a result for its callback");
            }

            @Override
            public void a(String message) {
                System.out.println("listener got message: " + message);
            }
        });
        handler.onToken(splash, "tok-456", "app-9");
        System.out.println("with a listener, recorded: " + com.tencent.klevin.base.c.c_2.EVENTS.poll());
    }

    /**
     * Only the simple class name of the helper that e_2 picks for the ad is returned.
     */
    private static String helper(AdInfo ad) {
        return new e_2(RuntimeEnvironment.getApplication(), ad).a().getClass().getSimpleName();
    }
}
