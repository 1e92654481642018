/*
 * String helpers: an emptiness check for null or zero length, and a URL path's file extension.
 */
package com.norvabex.sspsdk.f;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * 字符串工具。
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return null == s || s.length() == 0;
    }

    /**
     * 链接路径的扩展名（不含"."，不含查询参数），没有时为""。
     */
    @NonNull
    public static String getExtension(String url) {
        String path = isEmpty(url) ? null : Uri.parse(url).getPath();
        if (null == path) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash counts: "/a.b/c" has its dot at 2 and last slash at 4,
        // so it gives "", while "/v/x.mp4" gives "mp4"; no dot gives -1, which is never greater,
        // so it also gives "".
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }
}
