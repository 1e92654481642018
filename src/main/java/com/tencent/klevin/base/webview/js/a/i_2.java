package com.tencent.klevin.base.webview.js.a;

import com.tencent.klevin.base.webview.a.a_2;
import com.tencent.klevin.base.webview.js.d_2;

/** Gets a JS handler's results and messages. */
public interface i_2 {

    void a(a_2 result, d_2.a_2 callback);

    void a(String message);
}
