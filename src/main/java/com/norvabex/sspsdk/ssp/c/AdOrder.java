/*
 * Holds one ad order of an AdGroup. parseFromJson fills it from a server JSON object: it picks a
 * resource URL by creative type and template type, and when none is usable it sets urlState to
 * "no_url" and stops early; otherwise it goes on to read click, download, timing and tracking
 * fields. Getters then derive values such as the impression delay, button title, download type and
 * cache or tracking keys, and the tracking getters build cupid, adx and third-party parameters
 * from the parsed events. Progress, event flags and tracked flags are read and written only
 * through synchronized methods, and the play count lives in an AtomicInteger.
 */
package com.norvabex.sspsdk.ssp.c;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.a.ClickArea;
import com.norvabex.sspsdk.a.ClickThroughType;
import com.norvabex.sspsdk.a.CreativeType;
import com.norvabex.sspsdk.a.DeliverType;
import com.norvabex.sspsdk.a.ExtraKey;
import com.norvabex.sspsdk.b.SdkInfo;
import com.norvabex.sspsdk.f.Logger2;
import com.norvabex.sspsdk.f.PackageUtils;
import com.norvabex.sspsdk.f.StringUtils;
import com.norvabex.sspsdk.f.UrlUtils;
import com.norvabex.sspsdk.ssp.SspUrls;
import com.norvabex.sspsdk.ssp.d.EventType;
import com.norvabex.sspsdk.ssp.d.TrackingEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * {@link AdGroup}中的一条广告订单。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdOrder {

    /**
     * Owning group; getCreative, getAdList, getCacheKey and getTrackingKey all read through it.
     */
    private AdGroup adGroup = null;

    /**
     * Set by the constructor and returned by isAutoPlay; it is independent of autoPlaySwitch.
     */
    private boolean enabled = true;
    /**
     * Set true only in the parse branches that take a normalized video-style URL (m400Url,
     * dynamicUrl, video url); image branches leave it false, which changes getBackgroundUrl and
     * hasValidUrl.
     */
    private boolean urlReady = false;
    /**
     * duration is stored in milliseconds (the JSON value in seconds times 1000); order comes
     * straight from the JSON "order" field.
     */
    private int index, order, sequence, orderItemType, duration, flags;
    /**
     * -1 means no impressionTime was parsed, so getImpressionDelay falls back to apDelay or
     * cpDelay unless the creative type is ROLL.
     */
    private int impressionDelay = -1;
    /**
     * Milliseconds; parseFromJson always overwrites it, so the 0 here only survives an early
     * no_url return.
     */
    private int skipDelay = 0;
    /**
     * Delay in milliseconds used before any request is counted; replaced only by a billingPoint
     * "ap" value.
     */
    private int apDelay = 5000;
    /**
     * Delay in milliseconds used once requestCount is above zero.
     */
    private int cpDelay = 0;
    /**
     * Milliseconds; added to duration only for skippable pre-roll in getTotalDuration.
     */
    private int guideShowDuration = 0;
    /**
     * Forced non-negative by parseFromJson, with defaults 3 and 10.
     */
    private int rewardTiming, rewardCount;
    /**
     * timestamp is part of the cache key, so two orders differing only in it get distinct keys.
     */
    private long timestamp, startTime;
    private int retryCount, billingClickTimes; // billingClickTimes：点击扣费次数。

    /**
     * Its string form is used directly in the "pg:" event key, giving the current count.
     */
    private AtomicInteger playCounter = new AtomicInteger(0);
    private int pendingCount;

    /**
     * Switches getImpressionDelay from apDelay to cpDelay once it is above zero.
     */
    private int requestCount;
    // event
    private long eventFlags, trackedFlags, progress;

    /**
     * Parsed with default 1; isAutoPlaySwitchOn is true only for exactly 1.
     */
    private int autoPlaySwitch;
    /**
     * Parsed with default 1 when the JSON omits it.
     */
    private int creativeOrientation;
    /**
     * Commas are stripped from this value when it is used in getTrackingKey.
     */
    private String timePosition;
    /**
     * Starts as "" so isPreRoll and getCacheKey have a value to compare before parsing.
     */
    private String templateType = "";
    private String orderItemId;
    private String creativeId;
    private String creativeTypeName;
    /**
     * Both stay "" when parsing stops at no_url.
     */
    private String lpSdkUrl = "", adExtras = "";
    /**
     * Chosen by creative and template type in parseFromJson; empty means no usable material.
     */
    private String resourceUrl = "";

    /**
     * May be null because it comes from optJSONObject; getCreativeObject substitutes an empty
     * object.
     */
    private JSONObject creativeObject = null;
    private JSONObject adConfigInfo = null;

    /**
     * These defaults remain when parseFromJson returns early, so clickThroughType stays UNKNOWN
     * for orders with no URL.
     */
    private DeliverType deliverType = DeliverType.DELIVER_UNSUPPORTED;
    private CreativeType creativeType = CreativeType.UNKNOW;
    private ClickThroughType clickThroughType = ClickThroughType.UNKNOWN;

    private String clickThroughUrl;

    private String appName = ""; // app名称
    private String appIcon = ""; // app图标url

    private String pbCustomInfo;

    /**
     * Starts with the constructor value and is replaced only by a non-empty "trackingTimeouts"
     * array.
     */
    private int[] trackingTimeouts = null;

    /**
     * Keyed by ExtraKey; the click area is read from KEY_CLICK_AREA by getClickArea and
     * getEventKey.
     */
    private Map<ExtraKey, Object> extras = new HashMap<>();

    private int downloadToolType = 0; // 下载工具。
    private int firstDownloadType = 0; // 首选下载方式。
    private String downloadPackageName; // 下载包名。
    private String downloadDeepLink; // 下载deepLink。

    /**
     * Filled by the first successful getAdTunnelData call and returned unchanged afterwards.
     */
    private String adTunnelData; // adTunnel数据缓存。
    /**
     * Comma-wrapped lists such as ",1,3," so a contains check on ",code," matches whole codes
     * only.
     */
    private String cupidEvents, adxEvents;
    /**
     * Stay null until parseEvents or parseParams fills them, which makes the param getters return
     * empty maps.
     */
    private Map<String, Object> cupidParams = null, adxParams = null;
    /**
     * Maps a tracking event name to its URL list; null until parsing gets past the no_url check.
     */
    private Map<String, List<String>> trackingUrls = null;

    private String urlState = ""; // no_url：广告物料链接为空。

    /**
     * The creative type is copied from the group's creative when present; otherwise it stays
     * UNKNOW, which parseFromJson maps to an empty resource URL and urlState "no_url".
     */
    AdOrder(int index, @NonNull AdGroup adGroup, boolean enabled, int[] trackingTimeouts) {
        this.index = index;
        this.adGroup = adGroup;
        this.enabled = enabled;
        this.trackingTimeouts = trackingTimeouts;

        if (null != adGroup.creative) {
            this.creativeType = adGroup.creative.getCreativeType();
        }
    }

    /**
     * 过滤无效的图片url。
     */
    @NonNull
    private static String filterImageUrl(String url) {
        // Empty or missing input returns "" before the extension is looked at.
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        // The whole extension is compared case-insensitively against the listed types, so a URL
        // with none is rejected. A rejected URL becomes "", which parseFromJson treats as no_url
        // when it is the resource URL.
        if (".png.jpeg.jpg.".contains("." + StringUtils.getExtension(url).toLowerCase() + ".")) {
            return url;
        }
        return "";
    }

    /**
     * 将 JSONArray 转换为逗号分隔字符串
     *
     * @param array  JSONArray
     */
    private static String joinEvents(@NonNull JSONArray array) {
        // Produces a leading and trailing comma, e.g. ["1","3"] gives ",1,3,"; an empty array
        // gives "", in which no ",code," can ever match.
        if (array.length() > 0) {
            StringBuilder builder = new StringBuilder(",");
            for (int i = 0; i < array.length(); i++) {
                builder.append(array.optString(i));
                builder.append(",");
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * 解析iQIYI监测点
     *
     * @param json 监测点json
     * @param type cupid | adx
     */
    private void parseEvents(JSONObject json, String type) {
        // Fields are set only when the object, its "events" array and its "params" object are all
        // present; otherwise the previous values stay.
        if (null == json) {
            return;
        }

        JSONArray events = json.optJSONArray("events");
        if (null == events) {
            return;
        }

        JSONObject params = json.optJSONObject("params");
        if (null == params) {
            return;
        }

        // Any type other than "cupid" fills the adx fields.
        if ("cupid".equals(type)) {
            this.cupidEvents = joinEvents(events);
            this.cupidParams = UrlUtils.jsonToMap(params);
        } else {
            this.adxEvents = joinEvents(events);
            this.adxParams = UrlUtils.jsonToMap(params);
        }
    }

    /**
     * 解析第三方监测点。
     *
     * @param json 监测点json
     */
    private static List<String> parseTrackingUrls(JSONObject json) {
        // Always returns a list, empty when the object or its "thirdPartyTracking" array is
        // missing, so the impression and click entries in trackingUrls are never null after
        // parsing.
        List<String> urls = new ArrayList<>();

        if (null == json) {
            return urls;
        }
        JSONArray thirdPartyTracking = json.optJSONArray("thirdPartyTracking");
        if (null == thirdPartyTracking) {
            return urls;
        }

        int size = thirdPartyTracking.length();
        for (int i = 0; i < size; i++) {
            urls.add(thirdPartyTracking.optString(i));
        }

        return urls;
    }

    /**
     * Looks up the stored list for the event and, for each URL the creative accepts, appends an
     * eti placeholder; the replacements are written into the list held in trackingUrls, so later
     * getThirdPartyTracking calls return the changed URLs as well.
     */
    @Nullable
    private List<String> getThirdPartyTrackingWithEti(@NonNull TrackingEvent trackingEvent) {
        List<String> urls = null;
        if (null != trackingUrls) {
            urls = trackingUrls.get(trackingEvent.getName());
        }
        if (null == urls) {
            return null;
        }
        Creative creative = getCreative();
        if (null == creative) {
            return urls;
        }

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (creative.shouldAppendEti(url)) {
                // 追加eti参数。
                urls.set(i, UrlUtils.appendQuery(url, "eti=__CUPID_ETI__"));
            }
        }

        return urls;
    }

    /**
     * 构建ADX监测信息。
     */
    @NonNull
    private JSONObject buildAdxTracking(TrackingEvent trackingEvent) throws JSONException {
        // Builds one object with up to three keys: "cupid", "thirdParty" and "adx";
        // JSONObject.putOpt skips a key whose value is null.
        JSONObject obj = new JSONObject();
        List<String> urls;
        Map<String, Object> params;

        // cupid监测。
        params = getCupidParams(trackingEvent);
        // An empty map means either no cupid params were parsed or this event code is not in
        // cupidEvents, so no cupid URL is produced.
        if (params.isEmpty()) {
            urls = null; // 数据为空。
        } else {
            // getCupidParams returns a fresh map, so adding eti here leaves cupidParams itself
            // unchanged.
            params.put("eti", "__CUPID_ETI__");
            urls = new ArrayList<>();
            // The query is built by UrlUtils.buildQuery from all collected params and appended to
            // the cupid tracking endpoint after a question mark.
            urls.add(SspUrls.getCupidTrackingUrl() + "?" + UrlUtils.buildQuery(params, false));
        }
        obj.putOpt("cupid", UrlUtils.toJsonArray(urls));

        // 第三方监测。
        obj.putOpt("thirdParty", UrlUtils.toJsonArray(getThirdPartyTrackingWithEti(trackingEvent)));

        // adx监测。
        params = getAdxParams(trackingEvent);
        // getAdxParams never returns null, so the isEmpty check covers both a missing config and
        // an unlisted event.
        if (params.isEmpty()) {
            urls = null; // 数据为空。
        } else {
            params.put("eti", "__CUPID_ETI__");
            urls = new ArrayList<>();
            urls.add(SspUrls.getAdxTrackingUrl() + "?" + UrlUtils.buildQuery(params, false));
        }
        obj.putOpt("adx", UrlUtils.toJsonArray(urls));

        return obj;
    }

    /**
     * Boxes the primitive timestamp into a Long.
     */
    public final Long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取当前订单创意。
     */
    @Nullable
    public final Creative getCreative() {
        // Returns null when there is no group or the group has no creative.
        return adGroup != null ? adGroup.creative : null;
    }

    /**
     * 获取模板类型。
     */
    public final String getTemplateType() {
        return templateType;
    }

    /**
     * 获取当前点击区域。
     */
    @Nullable
    public final ClickArea getClickArea() {
        // Returns null both when nothing is stored and when the stored value is not a ClickArea.
        Object o = extras.get(ExtraKey.KEY_CLICK_AREA);
        if (null == o) {
            return null;
        }
        if (o instanceof ClickArea) {
            return (ClickArea) o;
        }
        return null;
    }

    /**
     * 播放次数
     */
    public final int getPlayCount() {
        return playCounter.get();
    }

    /**
     * 各监测点的超时时间。
     */
    public final int[] getTrackingTimeouts() {
        return trackingTimeouts;
    }

    /**
     * 重置当前订单eventFlags。
     */
    public final synchronized void resetEventFlags() {
        // After this, markEvent returns true again for every event; trackedFlags is not cleared.
        eventFlags = 0;
    }

    /**
     * 获取创意类型。
     */
    public final CreativeType getCreativeType() {
        return creativeType;
    }

    public final synchronized long getProgress() {
        return progress;
    }

    /**
     * True either for the "roll" template or for skippable pre-roll delivery, whichever parsing
     * produced.
     */
    public final boolean isPreRoll() {
        return "roll".equals(this.templateType)
                || DeliverType.DELIVER_SKIPPABLE_PRE_ROLL.equals(this.deliverType);
    }

    /**
     * 获取当前所属的adGroup
     */
    public final AdGroup getAdGroup() {
        return adGroup;
    }

    /**
     * 获取当前所属adGroup的订单列表。
     */
    public final List<AdOrder> getAdList() {
        // Uses the group's orders list, while getTrackingKey uses groupOrders.
        return adGroup.orders;
    }

    /**
     * 获取当前adTunnel参数。
     */
    @NonNull
    public final String getAdTunnelData() {
        // Cached after the first success, so later changes to download fields or tracking params
        // are not reflected.
        if (!StringUtils.isEmpty(adTunnelData)) {
            return adTunnelData;
        }

        // The JSON holds the four download fields plus download, downloaded and installed tracking
        // objects from buildAdxTracking.
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();

            jsonStringer.key("downloadToolType").value(this.downloadToolType);
            jsonStringer.key("firstDownloadType").value(this.firstDownloadType);
            jsonStringer.key("downloadPackageName").value(this.downloadPackageName);
            jsonStringer.key("downloadDeepLink").value(this.downloadDeepLink);

            TrackingEvent eventDownload = TrackingEvent.TRACKING_DOWNLOAD;
            JSONObject objDownload = buildAdxTracking(eventDownload); // 下载监测信息。
            jsonStringer.key(eventDownload.getName()).value(objDownload);

            TrackingEvent eventDownloaded = TrackingEvent.TRACKING_DOWNLOADED;
            JSONObject objDownloaded = buildAdxTracking(eventDownloaded); // 下载完成监测信息。
            jsonStringer.key(eventDownloaded.getName()).value(objDownloaded);

            TrackingEvent eventInstalled = TrackingEvent.TRACKING_INSTALLES;
            JSONObject objInstalled = buildAdxTracking(eventInstalled); // 安装监测信息。
            jsonStringer.key(eventInstalled.getName()).value(objInstalled);

            jsonStringer.endObject();
            this.adTunnelData = jsonStringer.toString();
        } catch (JSONException e) {
            // On failure the cache stays empty and null is returned, so the next call tries the
            // build again.
            Logger2.error("iad_ad", "getAdTunnelData(): ", e);
            return null;
        }

        if (TextUtils.isEmpty(this.adTunnelData)) {
            return "";
        }
        return this.adTunnelData;
    }

    /**
     * 获取广告按钮名称。
     */
    @NonNull
    public final String getButtonTitle() {
        // optString yields "" for a missing key, which falls through to the default text.
        String buttonTitle = null;
        if (null != creativeObject) {
            buttonTitle = creativeObject.optString("buttonTitle");
        }
        // 获取按钮文案数据。
        if (StringUtils.isEmpty(buttonTitle)) {
            // Direct-download orders default to "立即下载"; every other type defaults to "了解详情".
            if (ClickThroughType.DIRECT_DOWNLOAD.equals(this.clickThroughType)) {
                buttonTitle = "立即下载";
            } else {
                buttonTitle = "了解详情";
            }
        }
        return buttonTitle;
    }

    /**
     * 是否自动播放。
     */
    public final boolean isAutoPlay() {
        // Reflects the constructor flag, not the server's autoPlaySwitch.
        return enabled;
    }

    /**
     * 获取当前物料的下载工具。
     */
    public final int getDownloadToolType() {
        return downloadToolType;
    }

    /**
     * 是否开启自动播放。
     */
    public final boolean isAutoPlaySwitchOn() {
        return 1 == this.autoPlaySwitch;
    }

    /**
     * 获取下载类型。
     */
    public final int getDownloadType() {
        // A first download type of 6 is used only when its package is installed. Otherwise the
        // tool type maps as 0 to 1, 1 to 2, and values above 1 to themselves, so tool types 1 and
        // 2 both give 2.
        if (6 == this.firstDownloadType && PackageUtils.isInstalled(this.downloadPackageName)) {
            return this.firstDownloadType;
        }
        return (this.downloadToolType > 1) ? this.downloadToolType : this.downloadToolType + 1;
    }

    /**
     * 获取广告额外数据。
     */
    @NonNull
    public final String getAdExtras() {
        return adExtras;
    }

    /**
     * 获取背景资源地址。
     */
    @NonNull
    public final String getBackgroundUrl() {
        // When urlReady is set the resource is a video, so the background image comes from
        // creativeObject "background"; otherwise the image resource URL is itself the background.
        if (urlReady) {
            return this.creativeObject.optString("background");
        }
        return resourceUrl;
    }

    /**
     * 获取urlState。
     */
    @NonNull
    public final String getUrlState() {
        return urlState;
    }

    /**
     * 获取lpSdkUrl。
     */
    @NonNull
    public final String getLpSdkUrl() {
        return lpSdkUrl;
    }

    public final DeliverType getDeliverType() {
        return deliverType;
    }

    @NonNull
    public final String getExtra(ExtraKey key) {
        // Missing keys give ""; other values are turned into text with String.valueOf.
        Object value = extras.get(key);
        return null == value ? "" : String.valueOf(value);
    }

    /**
     * 获取监测key.
     */
    @NonNull
    public final String getEventKey(EventType eventType) {
        // Click events use the click area key when one is stored; play-duration events give "pg:"
        // plus the play count, e.g. "pg:3"; anything else gives "".
        if (EventType.ST_CLICK.equals(eventType)) {
            ClickArea clickArea = getClickArea();
            if (null != clickArea) {
                return clickArea.getKey();
            }
        } else if (EventType.ST_VIDEO_PLAY_DURATION.equals(eventType)) {
            return "pg:" + this.playCounter;
        }

        return "";
    }

    /**
     * 获取第三方监测数据
     */
    @Nullable
    public final List<String> getThirdPartyTracking(@NonNull TrackingEvent trackingEvent) {
        // Returns the stored list as it is, without the eti step of getThirdPartyTrackingWithEti.
        return (null != trackingUrls) ? trackingUrls.get(trackingEvent.getName()) : null;
    }

    /**
     * 如果当前时长<=0，使用新的值。
     */
    public final void setDurationIfAbsent(int newDuration) {
        // Only replaces a zero or negative duration, so a parsed positive duration is kept.
        if (duration <= 0) {
            duration = newDuration;
        }
    }

    /**
     * 当前播放的进度。
     */
    public final synchronized void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * 设置额外数据。
     */
    public final void putExtra(ExtraKey key, Object value) {
        extras.put(key, value);
    }

    /**
     * 批量设置额外数据。
     */
    public final void putExtras(@NonNull Map<ExtraKey, Object> newExtras) {
        // Entries with the same key overwrite existing ones.
        extras.putAll(newExtras);
    }

    /**
     * 通过接口获取的数据初始化当前订单对象。
     */
    final void parseFromJson(@NonNull JSONObject json) {
        // Steps run in a fixed order: basic ids first, then the resource URL check, and only when
        // a URL exists the click, duration, delay and tracking fields, because the no_url return
        // skips everything after it.
        order = json.optInt("order");
        timePosition = json.optString("timePosition");
        deliverType = DeliverType.fromValue(json.optInt("deliverType", 0));
        creativeId = json.optString("creativeId", "");
        templateType = json.optString("templateType");
        orderItemType = json.optInt("orderItemType");
        creativeTypeName = json.optString("creativeType");
        orderItemId = json.optString("orderItemId", "");
        creativeObject = json.optJSONObject("creativeObject");
        // Seconds to milliseconds, e.g. 3 gives 3000.
        guideShowDuration = json.optInt("guideShowDuration", 0) * 1000;

        // Roll and reward creatives have a resource only with the "roll" template, taken from
        // m400Url as a video.
        if (CreativeType.ROLL.equals(this.creativeType) || CreativeType.REWARD.equals(this.creativeType)) {
            if (!("roll".equals(templateType))) {
                resourceUrl = "";
            } else {
                resourceUrl = UrlUtils.normalizeUrl(creativeObject.optString("m400Url"));
                urlReady = true;
            }
        } else if (CreativeType.BANNER.equals(this.creativeType)) {
            // Banner templates pick different creative keys; image keys pass through
            // filterImageUrl, while video keys are normalized and set urlReady.
            if ("mobile_flow_new".equals(templateType)) {
                resourceUrl = filterImageUrl(creativeObject.optString("url"));
            } else if ("mobile_focus".equals(templateType)) {
                resourceUrl = filterImageUrl(creativeObject.optString("gPhoneUrl"));
            } else if ("common_pause".equals(templateType)) {
                // The pause template depends on renderType: "image" filters the url as an image,
                // "video" normalizes it as a video, and any other value gives no resource.
                if (TextUtils.equals("image", getRenderType())) {
                    resourceUrl = filterImageUrl(creativeObject.optString("url"));
                } else if (TextUtils.equals("video", getRenderType())) {
                    resourceUrl = UrlUtils.normalizeUrl(creativeObject.optString("url"));
                    urlReady = true;
                } else {
                    resourceUrl = "";
                }
            } else if ("banner_pic".equals(templateType)) {
                resourceUrl = filterImageUrl(creativeObject.optString("url"));
            } else if ("roll".equals(templateType)) { // 信息流banner视频广告。
                resourceUrl = UrlUtils.normalizeUrl(creativeObject.optString("m400Url"));
                urlReady = true;
            } else {
                resourceUrl = "";
            }
        } else if (CreativeType.SPLASH.equals(this.creativeType)) {
            // Splash uses dynamicUrl for video and portraitUrl for image.
            if (TextUtils.equals("video", getRenderType())) {
                resourceUrl = UrlUtils.normalizeUrl(creativeObject.optString("dynamicUrl"));
                urlReady = true;
            } else if (TextUtils.equals("image", getRenderType())) {
                resourceUrl = filterImageUrl(creativeObject.optString("portraitUrl"));
            } else {
                resourceUrl = "";
            }
        } else if (CreativeType.INNERNATIVEREWARD.equals(this.creativeType)) {
            // The inner native reward type accepts a roll video or a flow image.
            if ("roll".equals(templateType)) {
                resourceUrl = UrlUtils.normalizeUrl(creativeObject.optString("m400Url"));
                urlReady = true;
            } else if ("mobile_flow_new".equals(templateType)) {
                resourceUrl = filterImageUrl(creativeObject.optString("url"));
            } else {
                resourceUrl = "";
            }
        } else {
            resourceUrl = "";
        }
        // An empty URL, including an image URL rejected by filterImageUrl, marks the order no_url
        // and leaves every later field at its default.
        if (StringUtils.isEmpty(this.resourceUrl)) {
            urlState = "no_url";
            return;
        }

        adConfigInfo = json.optJSONObject("adConfigInfo");
        pbCustomInfo = json.optString("adPbCustomInfo");
        lpSdkUrl = json.optString("lpSdkUrl", "");
        downloadToolType = json.optInt("downloadToolType", 0);
        firstDownloadType = json.optInt("firstDownloadType", 0);
        downloadPackageName = json.optString("downloadPackageName");
        downloadDeepLink = json.optString("downloadDeepLink");
        autoPlaySwitch = json.optInt("autoPlaySwitch", 1);

        creativeOrientation = json.optInt("creativeOrientation", 1);
        billingClickTimes = json.optInt("billingClickTimes");

        // Falls back to "account" for the name and "portrait" for the icon; the icon is then kept
        // only if it has an accepted image extension.
        this.appName = creativeObject.optString("appName");
        if (StringUtils.isEmpty(appName)) {
            appName = creativeObject.optString("account");
        }
        this.appIcon = creativeObject.optString("appIcon");
        if (StringUtils.isEmpty(appIcon)) {
            appIcon = creativeObject.optString("portrait");
        }
        this.appIcon = filterImageUrl(this.appIcon);


        JSONObject adExtrasObj = json.optJSONObject("adExtras");
        adExtras = (null != adExtrasObj) ? adExtrasObj.toString() : "";

        // 点击相关字段。
        this.clickThroughUrl = json.optString("clickThroughUrl");
        // A DEFAULT click type with no URL has nowhere to go, so it is downgraded to UNKNOWN.
        this.clickThroughType = ClickThroughType.fromValue(json.optString("clickThroughType", "0"));
        if (ClickThroughType.DEFAULT == this.clickThroughType && this.clickThroughUrl.isEmpty()) {
            this.clickThroughType = ClickThroughType.UNKNOWN;
        }

        // A positive creative duration overrides the order one, e.g. order 15 and creative 30 give
        // 30000.
        duration = json.optInt("duration", 0) * 1000;
        if (null != creativeObject) {
            int orderDuration = creativeObject.optInt("duration", -1);
            if (orderDuration > 0) {
                duration = orderDuration * 1000;
            }
        }
        // Reward creatives keep a missing skipTime as -1, giving -1000; others default to 5
        // seconds and replace negatives with 5, giving 5000.
        int skipTime;
        if (CreativeType.REWARD.equals(this.creativeType)) {
            skipTime = json.optInt("skipTime", -1);
        } else {
            skipTime = json.optInt("skipTime", 5);
            if (skipTime < 0) {
                skipTime = 5; // 默认为5s。
            }
        }
        skipDelay = skipTime * 1000;

        // A percentage is taken of the already computed duration, e.g. "50%" with 30000 gives
        // 15000; plain seconds such as "3" give 3000. Negative or unparsable values leave
        // impressionDelay at -1.
        String impressionTime = json.optString("impressionTime");
        if (!StringUtils.isEmpty(impressionTime)) {
            try {
                if (impressionTime.contains("%")) { // 百分比。
                    int percentage = Integer.parseInt(impressionTime.replace("%", ""));
                    if (percentage >= 0) {
                        impressionDelay = (duration * percentage) / 100;
                    }
                } else {
                    int seconds = Integer.parseInt(impressionTime);
                    if (seconds >= 0) {
                        impressionDelay = seconds * 1000;
                    }
                }
            } catch (Exception e) { // 数据异常，使用默认值。
            }
        } else { // 使用billingPoint配置。
            // billingPoint is read only when impressionTime is empty; "ap" defaults to 5 and "cp"
            // to 0 seconds.
            JSONObject billingPoint = json.optJSONObject("billingPoint");
            if (null != billingPoint) {
                this.apDelay = billingPoint.optInt("ap", 5) * 1000;
                this.cpDelay = billingPoint.optInt("cp", 0) * 1000;
            }
        }

        // Impression and click lists are stored first, so eventTracking items with the same event
        // name are appended to them.
        trackingUrls = new HashMap<>();
        // 解析imp。
        trackingUrls.put(TrackingEvent.TRACKING_IMPRESSION.getName(),
                parseTrackingUrls(json.optJSONObject("impressionTracking")));
        // 解析click。
        trackingUrls.put(TrackingEvent.TRACKING_CLICK.getName(),
                parseTrackingUrls(json.optJSONObject("clickTracking")));
        // 解析eventTracking。
        JSONArray eventTracking = json.optJSONArray("eventTracking");
        // Items whose event name is new get their own list; repeated names are merged into one
        // list.
        if (null != eventTracking) {
            for (int i = 0, length = eventTracking.length(); i < length; i++) {
                JSONObject item = eventTracking.optJSONObject(i);
                JSONArray trackingUrl = item.optJSONArray("tracking");
                if (null != trackingUrl) {
                    List<String> urls = new ArrayList<>();
                    for (int j = 0; j < trackingUrl.length(); j++) {
                        urls.add(trackingUrl.optString(j));
                    }
                    String eventName = item.optString("event");
                    List<String> eventUrls = trackingUrls.get(eventName);
                    if (null == eventUrls) {
                        trackingUrls.put(eventName, urls);
                    } else {
                        eventUrls.addAll(urls);
                    }
                }
            }
        }

        // cupid and adx configs are parsed independently; either may be absent.
        JSONObject iqiyiTracking = json.optJSONObject("iqiyiTracking");
        if (null != iqiyiTracking) {
            parseEvents(iqiyiTracking.optJSONObject("cupidTracking"), "cupid");
            parseEvents(iqiyiTracking.optJSONObject("adxTracking"), "adx");
        }

        // An empty array keeps the constructor's timeouts.
        JSONArray trackingTimeouts = json.optJSONArray("trackingTimeouts");
        if (null != trackingTimeouts && trackingTimeouts.length() > 0) {
            this.trackingTimeouts = UrlUtils.toIntArray(trackingTimeouts);
        }

        this.rewardTiming = json.optInt("rewardTiming", 3);  // 合法值为非负数，默认为3
        if (this.rewardTiming < 0) this.rewardTiming = 3;
        this.rewardCount = json.optInt("rewardCount", 10);  // 合法值为非负数，默认为10
        if (this.rewardCount < 0) this.rewardCount = 10;
    }

    /**
     * 构建 cupidParams。
     *
     * @param wrap 外层包裹
     * @param params 要追加的参数
     */
    final void parseParams(@NonNull JSONObject wrap, Map<String, Object> params) {
        // Replaces the cupid setup from a wrapper object: timePosition comes from "w" and only the
        // impression event is enabled; adx fields are left as they were.
        timePosition = wrap.optString("w");
        cupidEvents = "," + TrackingEvent.TRACKING_IMPRESSION.getCode() + ",";
        // Runtime params are added after the wrapper's keys, so they win on any shared key.
        cupidParams = UrlUtils.jsonToMap(wrap); // 先添加后台的参数。
        cupidParams.putAll(params); // 添加运行中参数。
    }

    /**
     * 获取当前视频广告播放时长。
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * 获取cupid监测数据
     *
     */
    @NonNull
    public final Map<String, Object> getCupidParams(@NonNull TrackingEvent trackingEvent) {
        // Always returns a new map, empty when no cupid params exist or the event code is not
        // listed in cupidEvents.
        Map<String, Object> params = new HashMap<>();
        if (null == cupidParams) {
            return params;
        }
        if (!cupidEvents.contains("," + trackingEvent.getCode() + ",")) {
            return params;
        }

        // Base keys are added first and cupidParams last, so a configured key with the same name
        // replaces a base value.
        params.put("a", trackingEvent.getCode());
        params.put("cv", SdkInfo.getInstance().getClientVersion());
        params.put("sv", "1.3.12");
        Creative creative = getCreative();
        if (null != creative) {
            params.put("r", creative.getRequestId());
        }
        params.put("st", 0);
        params.putAll(cupidParams);

        return params;
    }

    /**
     * 设置播放次数
     */
    public final void setPlayCount(int playCount) {
        this.playCounter.set(playCount);
    }

    /**
     * 维护当前监测点的状态。
     */
    public final synchronized boolean markEvent(EventType event) {
        // True only on the first mark since the last resetEventFlags; the bit is set either way.
        boolean marked = (eventFlags & (1 << event.bitIndex)) == 0;
        eventFlags |= (1 << event.bitIndex);
        return marked;
    }

    /**
     * 获取当前视频广告播放时长（含引导层展示时长）。
     */
    public final int getTotalDuration() {
        // Example: 15000 ms of video plus 3000 ms of guide gives 18000 for skippable pre-roll;
        // other delivery types return duration alone.
        if (this.deliverType == DeliverType.DELIVER_SKIPPABLE_PRE_ROLL) {
            return duration + guideShowDuration;
        }
        return duration;
    }

    /**
     * 获取adx监测数据。
     *
     */
    @Nullable
    public final Map<String, Object> getAdxParams(@NonNull TrackingEvent trackingEvent) {
        // Works like getCupidParams but with the adx config, and returns a map on every path.
        Map<String, Object> params = new HashMap<>();
        if (null == adxParams) {
            return params;
        }
        if (!adxEvents.contains("," + trackingEvent.getCode() + ",")) {
            return params;
        }

        params.put("a", trackingEvent.getCode());
        params.put("cv", SdkInfo.getInstance().getClientVersion());
        params.put("sv", "1.3.12");
        Creative creative = getCreative();
        if (null != creative) {
            params.put("r", creative.getRequestId());
        }
        params.put("st", 0);
        params.putAll(adxParams);

        return params;
    }

    /**
     * 获取创意方向。
     */
    public final int getCreativeOrientation() {
        return creativeOrientation;
    }

    /**
     * 维护当前监测点的状态。
     */
    public final synchronized boolean markTracked(TrackingEvent event) {
        // Uses the event's mask and a separate flag set, so resetEventFlags does not clear it;
        // returns true only the first time.
        boolean marker = ((trackedFlags & event.getMask()) == 0);
        trackedFlags |= event.getMask();
        return marker;
    }

    /**
     * 获取跳过时延。
     */
    public final int getSkipDelay() {
        return skipDelay;
    }

    /**
     * 获取展示有效时延。
     */
    public final int getImpressionDelay() {
        // ROLL creatives return impressionDelay even when it is -1; others use it when it is
        // non-negative. Otherwise the billingPoint delays apply: with ap 3 and cp 1, the first
        // request gives 3000 and after incrementRequestCount 1000.
        if (CreativeType.ROLL.equals(this.creativeType) || impressionDelay >= 0) {
            return impressionDelay;
        }

        if (requestCount > 0) {
            return cpDelay;
        }
        return apDelay;
    }

    /**
     * 获取点击扣费次数
     */
    public final int getBillingClickTimes() {
        return billingClickTimes;
    }

    /**
     * 增加请求次数。
     */
    public final int incrementRequestCount() {
        // Returns the new count, so the first call returns 1.
        requestCount++;
        return requestCount;
    }

    /**
     * 获取请求次数。
     */
    public final int getRequestCount() {
        return requestCount;
    }

    /**
     * 当前广告的引导层展示时长。
     */
    public final int getGuideShowDuration() {
        return guideShowDuration;
    }

    /**
     * 获取当前点击跳转类型
     */
    public final ClickThroughType getClickThroughType() {
        return this.clickThroughType;
    }

    /**
     * 获取当前点击目标地址
     */
    public final String getClickThroughUrl() {
        return this.clickThroughUrl;
    }

    /**
     * 获取app名称。
     */
    @NonNull
    public final String getAppName() {
        return this.appName;
    }

    /**
     * 获取app图标url。
     */
    @NonNull
    public final String getAppIcon() {
        return this.appIcon;
    }

    /**
     * 获取创意数据。
     */
    @NonNull
    public final JSONObject getCreativeObject() {
        // Never null; a missing creative object becomes a new empty JSONObject, which is not
        // stored.
        return (null == creativeObject) ? new JSONObject() : creativeObject;
    }

    /**
     * 获取当前订单顺序
     */
    public final int getOrder() {
        return this.order;
    }

    @NonNull
    public final String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * 获取物料展示形式。
     */
    public final String getRenderType() {
        // Gives "" when renderType is missing; parseFromJson calls it after creativeObject has
        // been set.
        return getCreativeObject().optString("renderType");
    }

    public final boolean hasValidUrl() {
        // True only for video-style resources with a non-empty URL; image resources give false
        // even when their URL is set.
        return urlReady && !TextUtils.isEmpty(resourceUrl);
    }

    /**
     * 获取订单序号。
     */
    public final int getIndex() {
        return index;
    }

    /**
     * 生成当前AdOrder的缓存key。
     */
    @NonNull
    public final String getCacheKey() {
        // Joins group key, timestamp, order item id and creative id with "||", ending with the
        // template type or, when that is empty, the creative type name.
        String key = adGroup.getGroupKey() + "||" + timestamp + "||" + orderItemId + "||" + creativeId + "||";
        key += (!StringUtils.isEmpty(templateType)) ? templateType : creativeTypeName;
        return key;
    }

    /**
     * 生成当前AdOrder的监测key。
     */
    @NonNull
    public final String getTrackingKey() {
        // groupKey:timePosition:orderPositions
        String key = adGroup.getGroupKey()
                + ":" + timePosition.replaceAll(",", "") + ":";
        // 采用orderPositions作为后缀。
        List<String> orderPositions = new ArrayList<>();
        // The suffix lists every group order's timePosition without commas, e.g. group "g", own
        // "1,2" and siblings "0" and "1,2" give "g:12:0|12".
        List<AdOrder> orders = adGroup.groupOrders;
        if (null != orders && !orders.isEmpty()) {
            for (AdOrder order : orders) {
                orderPositions.add(order.timePosition.replaceAll(",", ""));
            }
        }

        // With no group orders the key ends with the trailing colon plus whatever UrlUtils.join
        // returns for an empty list.
        key += UrlUtils.join(orderPositions, "|");

        return key;
    }

    public final String getTimePosition() {
        return timePosition;
    }

    /**
     * 获取 adPbCustomInfo。
     */
    public final String getPbCustomInfo() {
        return pbCustomInfo;
    }

    /**
     * 广告物料 ID。
     *
     */
    public final String getOrderItemId() {
        return orderItemId;
    }

    /**
     * 创意 ID。
     */
    public final String getCreativeId() {
        return creativeId;
    }
}
