/*
 * Parses one ad group in the JSON form an ad server would send, then prints what each resulting
 * AdOrder reports: resource and background URLs, timings, button, download type and autoplay,
 * followed by tracking URLs, cupid parameters, tunnel data and keys. The JSON holds a video order,
 * an image order and a GIF order plus a group-level trackings entry, and the fourth parsed order
 * is printed as the tracking-only one. SdkInfo is set up with the app's version name set to 2.5.0
 * before parsing. The last steps put a click area and a play count on the video order, then mark
 * one event and one tracking twice each to show the first and the repeat results.
 */
package com.norvabex.sspsdk.ssp.c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.norvabex.sspsdk.a.ClickArea;
import com.norvabex.sspsdk.a.ExtraKey;
import com.norvabex.sspsdk.b.SdkInfo;
import com.norvabex.sspsdk.ssp.d.EventType;
import com.norvabex.sspsdk.ssp.d.TrackingEvent;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SSP ad order: the SDK parses an ad group that the ad server would send, and its orders answer. */
@RunWith(RobolectricTestRunner.class)
public class AdOrderExample {

    /**
     * The video order's m400Url has spaces around it and no scheme, its tracking lists mix a host
     * named in etiHosts with another host, and its cupid and adx entries name different events;
     * order 2 uses an upper-case image extension and order 3 has no ids.
     */
    private static final String GROUP = """
            {"groupKey": "slot-7", "autoPlay": true, "trackingTimeouts": [3000, 5000],
             "creative": {"creativeType": "banner", "requestId": "req-42", "etiHosts": ["t.example.com"]},
             "orders": [
              {"order": 1, "timePosition": "0,1", "orderItemId": "oi-1", "creativeId": "cr-1",
               "templateType": "roll", "creativeType": "video", "duration": 30, "skipTime": 5,
               "impressionTime": "50%", "clickThroughType": "1", "clickThroughUrl": "http://www.example.com/app.apk",
               "downloadToolType": 0, "firstDownloadType": 6, "downloadPackageName": "com.kwad.sdk",
               "creativeObject": {"m400Url": " //cdn.example.com/ad.mp4 ",
                                  "background": "http://cdn.example.com/bg.jpg", "duration": 15},
               "impressionTracking": {"thirdPartyTracking": ["http://t.example.com/imp?x=1", "http://other.example.com/imp"]},
               "eventTracking": [{"event": "download", "tracking": ["http://t.example.com/dl", "http://other.example.com/dl"]}],
               "iqiyiTracking": {"cupidTracking": {"events": ["1", "3"], "params": {"b": "cupid"}},
                                 "adxTracking": {"events": ["3"], "params": {"d": "adx"}}}},
              {"order": 2, "timePosition": "2", "orderItemId": "oi-2", "creativeId": "cr-2",
               "templateType": "banner_pic", "creativeType": "image", "impressionTime": "3",
               "clickThroughType": "0", "clickThroughUrl": "http://www.example.com/", "downloadToolType": 1,
               "creativeObject": {"url": "http://cdn.example.com/banner.JPG", "buttonTitle": "Open"}},
              {"order": 3, "timePosition": "3", "templateType": "mobile_flow_new",
               "creativeObject": {"url": "http://cdn.example.com/anim.gif"}}],
             "trackings": [{"w": "4", "b": "empty"}]}
            """;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The version name is set in the package info before SdkInfo.init is given the same
        // application.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.0";
        SdkInfo.init(app);

        // Along with the group JSON, a one-entry map of s to session-1 is passed.
        List<AdOrder> all = AdGroup.parse(new JSONObject(GROUP), Collections.singletonMap("s", "session-1"));
        AdOrder video = all.get(0);
        // getAdList is called on the first order so its size can be set against the size of the
        // parsed list.
        System.out.println("orders in the group: " + all.size() + ", getAdList: " + video.getAdList().size());
        // Each order prints the same fields, so the video, image and GIF orders line up side by
        // side.
        for (AdOrder order : all) {
            System.out.println("order " + order.getIndex() + " [" + order.getTemplateType() + "] url=\""
                    + order.getResourceUrl() + "\" state=\"" + order.getUrlState() + "\" background=\""
                    + order.getBackgroundUrl() + "\" duration=" + order.getDuration() + " skip=" + order.getSkipDelay()
                    + " impression=" + order.getImpressionDelay() + " button=" + order.getButtonTitle()
                    + " downloadType=" + order.getDownloadType() + " autoPlay=" + order.isAutoPlay());
        }
        System.out.println("impression third party: " + video.getThirdPartyTracking(TrackingEvent.TRACKING_IMPRESSION));
        // Impression and click are asked for separately because the cupid tracking in the JSON
        // lists only events "1" and "3".
        System.out.println("cupid params (impression): " + video.getCupidParams(TrackingEvent.TRACKING_IMPRESSION));
        System.out.println("cupid params (click): " + video.getCupidParams(TrackingEvent.TRACKING_CLICK));
        // getAdTunnelData is called before the download tracking is read, so that print shows the
        // download URLs after this call.
        System.out.println("adTunnel: " + video.getAdTunnelData());
        System.out.println("download third party after adTunnel: "
                + video.getThirdPartyTracking(TrackingEvent.TRACKING_DOWNLOAD));
        System.out.println("cache key: " + video.getCacheKey());
        System.out.println("tracking key: " + video.getTrackingKey());

        // Index 3, one past the three orders written in the JSON, is printed as the tracking-only
        // order.
        AdOrder empty = all.get(3);
        System.out.println("tracking-only order: key " + empty.getTrackingKey() + ", impression params "
                + empty.getCupidParams(TrackingEvent.TRACKING_IMPRESSION));

        // The click area and the play count are set before the event keys are read, so the keys
        // can reflect them.
        video.putExtra(ExtraKey.KEY_CLICK_AREA, new ClickArea("ca:button"));
        video.setPlayCount(2);
        System.out.println("event keys: " + video.getEventKey(EventType.ST_CLICK) + ", "
                + video.getEventKey(EventType.ST_VIDEO_PLAY_DURATION));
        // Each pair calls the same method twice on one order, so the second result shows how a
        // repeated mark is answered.
        System.out.println("markEvent(ST_CLICK): " + video.markEvent(EventType.ST_CLICK)
                + ", again: " + video.markEvent(EventType.ST_CLICK));
        System.out.println("markTracked(impression): " + video.markTracked(TrackingEvent.TRACKING_IMPRESSION)
                + ", again: " + video.markTracked(TrackingEvent.TRACKING_IMPRESSION));
    }
}
