/*
 * Holds a group's creative: its type, its request id and the hosts whose third-party tracking
 * links need an eti parameter. The constructor reads all three from JSON, and shouldAppendEti
 * checks a link against the stored hosts.
 */
package com.norvabex.sspsdk.ssp.c;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.a.CreativeType;
import com.norvabex.sspsdk.f.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告组的创意：{"creativeType": "roll", "requestId": "...", "etiHosts": ["host", ...]}。
 */
public final class Creative {

    private final CreativeType creativeType;
    private final String requestId;
    private final List<String> etiHosts = new ArrayList<>();

    Creative(@NonNull JSONObject json) {
        CreativeType type;
        try {
            // Upper-casing with the root locale lets the lower-case JSON name match the upper-case
            // constant; a missing or unknown name makes valueOf throw, which gives UNKNOW.
            type = CreativeType.valueOf(json.optString("creativeType").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            type = CreativeType.UNKNOW;
        }
        creativeType = type;
        // optString gives "" for a missing key, so getRequestId never returns null.
        requestId = json.optString("requestId");
        JSONArray hosts = json.optJSONArray("etiHosts");
        for (int i = 0; null != hosts && i < hosts.length(); i++) {
            etiHosts.add(hosts.optString(i));
        }
    }

    @NonNull
    public CreativeType getCreativeType() {
        return creativeType;
    }

    @NonNull
    public String getRequestId() {
        return requestId;
    }

    /**
     * 第三方监测链接是否要追加eti：its host is one of the eti hosts and it has no eti yet.
     */
    public boolean shouldAppendEti(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Host matching is exact and case-sensitive, and an eti parameter that is already there,
        // even an empty one, blocks appending.
        return etiHosts.contains(uri.getHost()) && null == uri.getQueryParameter("eti");
    }
}
