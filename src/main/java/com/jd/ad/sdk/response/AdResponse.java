/*
 * Turns the response JSON into plain objects with the org.json tree API; data or ads stay null
 * when their key is missing or has the wrong type.
 */
package com.jd.ad.sdk.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告响应: the ad server's response, {"data":{"ads":[{"price":...}, ...]}}.
 */
public class AdResponse {

    public Data data;

    public static class Data {
        public List<AdInfo> ads;
    }

    public static AdResponse parse(String json) throws JSONException {
        AdResponse response = new AdResponse();
        // optJSONObject gives null instead of throwing, so a response without data parses to an
        // AdResponse whose data is null.
        JSONObject data = new JSONObject(json).optJSONObject("data");
        if (data != null) {
            response.data = new Data();
            JSONArray ads = data.optJSONArray("ads");
            if (ads != null) {
                response.data.ads = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    AdInfo ad = new AdInfo();
                    // getJSONObject throws JSONException for an element that is not an object,
                    // while a missing or non-numeric price becomes 0.0.
                    ad.price = ads.getJSONObject(i).optDouble("price", 0.0);
                    response.data.ads.add(ad);
                }
            }
        }
        return response;
    }
}
