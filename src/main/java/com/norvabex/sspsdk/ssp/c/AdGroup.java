/*
 * Parses one ad group from the server's JSON into AdOrder objects, each given the group, its
 * autoPlay flag and its tracking timeouts. Entries of "orders" are parsed from their own JSON, and
 * they are also kept in orders unless their URL state is "no_url". Entries of "trackings" become
 * tracking-only orders built from their parameters and the caller's running params. Indices come
 * from the size of groupOrders, so they run from 0 across both arrays in parse order.
 */
package com.norvabex.sspsdk.ssp.c;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.f.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个广告组，由广告服务器返回的JSON解析而来：
 * {"groupKey", "autoPlay", "trackingTimeouts": [ms, ...], "creative": {@link Creative},
 * "orders": [{@link AdOrder}的订单JSON, ...], "trackings": [{"w": 时间位置, 其它cupid参数}, ...]}。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdGroup {

    Creative creative;
    /** Orders with a resource URL. */
    final List<AdOrder> orders = new ArrayList<>();
    /** Every order of the group, tracking-only ones included. */
    final List<AdOrder> groupOrders = new ArrayList<>();
    private String groupKey;

    private AdGroup() {
    }

    /**
     * 解析广告组，返回组内全部订单；params是追加到仅监测订单的运行中参数。
     */
    @NonNull
    public static List<AdOrder> parse(@NonNull JSONObject json, @NonNull Map<String, Object> params) {
        AdGroup group = new AdGroup();
        group.groupKey = json.optString("groupKey");
        JSONObject creative = json.optJSONObject("creative");
        if (null != creative) {
            group.creative = new Creative(creative);
        }
        // autoPlay is true when the key is missing or not boolean.
        boolean autoPlay = json.optBoolean("autoPlay", true);
        JSONArray timeouts = json.optJSONArray("trackingTimeouts");
        // A missing array leaves the timeouts null for every order, and non-numeric entries become
        // 0.
        int[] trackingTimeouts = null == timeouts ? null : UrlUtils.toIntArray(timeouts);

        JSONArray items = json.optJSONArray("orders");
        for (int i = 0; null != items && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (null != item) {
                // The index is read before add: with two orders and one tracking, the indices are
                // 0, 1 and 2.
                AdOrder order = new AdOrder(group.groupOrders.size(), group, autoPlay, trackingTimeouts);
                order.parseFromJson(item);
                group.groupOrders.add(order);
                // The URL state is read only after parseFromJson has filled the order, so these
                // two steps must stay in this order.
                if (!"no_url".equals(order.getUrlState())) {
                    group.orders.add(order);
                }
            }
        }
        JSONArray trackings = json.optJSONArray("trackings");
        for (int i = 0; null != trackings && i < trackings.length(); i++) {
            JSONObject wrap = trackings.optJSONObject(i);
            // Entries that are not objects are skipped and take no index.
            if (null != wrap) {
                AdOrder order = new AdOrder(group.groupOrders.size(), group, autoPlay, trackingTimeouts);
                order.parseParams(wrap, params);
                group.groupOrders.add(order);
            }
        }
        // Returns every order, tracking-only ones included; callers reach the group through each
        // order's reference to it.
        return group.groupOrders;
    }

    @NonNull
    public String getGroupKey() {
        return groupKey;
    }
}
