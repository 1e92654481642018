/*
 * Shows short toasts for network error, no content and load failure, each from its string
 * resource. Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.kwad.sdk.R;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showNetworkErrorToast(Context context) {
        Toast.makeText(context, R.string.ksad_toast_network_error, Toast.LENGTH_SHORT).show();
    }

    public static void showNoContentToast(Context context) {
        Toast.makeText(context, R.string.ksad_toast_no_content, Toast.LENGTH_SHORT).show();
    }

    public static void showLoadFailedToast(Context context) {
        Toast.makeText(context, R.string.ksad_toast_load_failed, Toast.LENGTH_SHORT).show();
    }
}
