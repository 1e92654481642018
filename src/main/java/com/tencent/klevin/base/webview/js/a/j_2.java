package com.tencent.klevin.base.webview.js.a;

/** A JS handler of the ad page. */
public interface j_2 {
}
