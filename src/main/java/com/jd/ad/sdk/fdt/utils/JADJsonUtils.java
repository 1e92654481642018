package com.jd.ad.sdk.fdt.utils;

import com.jd.ad.sdk.fdt.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JADJsonUtils {

    /** Puts the value, logging instead of throwing when JSON refuses it. */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e("json put " + key + ": " + e.getMessage());
        }
    }
}
