package com.tencent.klevin.base.webview.a;

/** A JS handler's result. */
public class a_2 {
}
