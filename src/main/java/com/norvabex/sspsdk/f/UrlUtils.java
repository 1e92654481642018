/*
 * Helpers that move values between org.json types and Java collections and that build URLs.
 * jsonToMap gives a mutable map from a JSON object, buildQuery renders such a map as k=v pairs,
 * and appendQuery attaches a query string to a URL with the right separator.
 */
package com.norvabex.sspsdk.f;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 链接与JSON工具。
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * JSON对象转为可修改的Map。
     */
    @NonNull
    public static Map<String, Object> jsonToMap(@NonNull JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt returns values as stored, so nested objects stay JSONObject or JSONArray and a
            // JSON null stays JSONObject.NULL, not Java null.
            map.put(key, json.opt(key));
        }
        return map;
    }

    /**
     * 追加查询参数，用"?"或"&"连接。
     */
    @NonNull
    public static String appendQuery(@NonNull String url, @NonNull String query) {
        // Any "?" in the URL, even in a fragment, selects "&": "a?x=1" plus "y=2" gives
        // "a?x=1&y=2", while "a" gives "a?y=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * 生成查询串 k1=v1&k2=v2，encode时对键和值做URL编码。
     */
    @NonNull
    public static String buildQuery(@NonNull Map<String, Object> params, boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Only a Java null becomes an empty value ("k="); JSONObject.NULL from jsonToMap
            // renders as "null". Pairs follow the map's iteration order.
            String value = null == entry.getValue() ? "" : String.valueOf(entry.getValue());
            builder.append(encode ? encode(entry.getKey()) : entry.getKey())
                    .append('=').append(encode ? encode(value) : value);
        }
        return builder.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Nullable
    public static JSONArray toJsonArray(@Nullable List<String> list) {
        return null == list ? null : new JSONArray(list);
    }

    /**
     * 去掉首尾空白，协议相对链接（//host/...）补上https。
     */
    @NonNull
    public static String normalizeUrl(String url) {
        String s = null == url ? "" : url.trim();
        return s.startsWith("//") ? "https:" + s : s;
    }

    @NonNull
    public static int[] toIntArray(@NonNull JSONArray array) {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            // optInt coerces numeric strings and gives 0 for anything that is not a number, so bad
            // entries become 0 instead of failing.
            values[i] = array.optInt(i);
        }
        return values;
    }

    @NonNull
    public static String join(@NonNull List<String> list, @NonNull String separator) {
        return TextUtils.join(separator, list);
    }
}
