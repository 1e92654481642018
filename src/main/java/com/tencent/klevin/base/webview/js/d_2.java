package com.tencent.klevin.base.webview.js;

public class d_2 {

    /** The callback a handler's result is for. */
    public interface a_2 {
    }
}
