/*
 * Robolectric tests for parsing a group JSON into AdOrder objects and for the values AdOrder
 * derives from it: resource and background URLs, cache and tracking keys, third-party and cupid
 * tracking, impression and skip delays, button titles, download types and once-only marks. group()
 * wraps the given order objects in a group that has a fixed group key, request id, eti host and
 * one group-level tracking entry. It also passes a one-entry map for k. The JSON uses single
 * quotes, which the lenient org.json parser accepts.
 */
package com.norvabex.sspsdk.ssp.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvabex.sspsdk.a.ClickThroughType;
import com.norvabex.sspsdk.b.SdkInfo;
import com.norvabex.sspsdk.ssp.SspUrls;
import com.norvabex.sspsdk.ssp.d.EventType;
import com.norvabex.sspsdk.ssp.d.TrackingEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdOrderTest {

    /**
     * Written without braces so callers can append more fields. m400Url carries a leading space,
     * and the parsed resource URL is expected trimmed.
     */
    private static final String VIDEO = "'templateType':'roll','creativeObject':{'m400Url':' http://c/v.mp4','background':'http://c/b.jpg'}";
    /**
     * The GIF order sets duration, skipTime, click-through and impression tracking, yet a later
     * test expects every one of them left at its default.
     */
    private static final String GIF = "{'timePosition':'3','templateType':'banner_pic','duration':9,'skipTime':2,"
            + "'clickThroughType':'0','clickThroughUrl':'http://x','impressionTracking':{'thirdPartyTracking':['http://i']},"
            + "'creativeObject':{'url':'http://c/a.gif'}}";

    private static List<AdOrder> group(String creativeType, String... orders) throws Exception {
        SdkInfo.init(RuntimeEnvironment.getApplication());
        // The group tracking has k 'wrap', while the map passed beside it has k 'run'. The cupid
        // test expects "run", so the map value wins.
        return AdGroup.parse(new JSONObject("{'groupKey':'g','creative':{'creativeType':'" + creativeType
                + "','requestId':'r1','etiHosts':['t.ex']},'orders':[" + String.join(",", orders)
                + "],'trackings':[{'w':'5','k':'wrap'}]}"), Collections.singletonMap("k", "run"));
    }

    private static AdOrder video(String creativeType, String fields) throws Exception {
        // Wraps the fields into a single order and returns the first parsed AdOrder.
        return group(creativeType, "{" + VIDEO + fields + "}").get(0);
    }

    @Test
    public void parsesGroupIntoOrdersWithUrls() throws Exception {
        // Three order objects give four AdOrders, because the first lists two time positions,
        // '1,2'. Those two share the list that getAdList returns.
        List<AdOrder> all = group("banner", "{'timePosition':'1,2','orderItemId':'o','creativeId':'c'," + VIDEO + "}",
                "{'timePosition':'4','templateType':'banner_pic','clickThroughType':'0','creativeObject':{'url':'http://c/p.JPG'}}", GIF);
        assertEquals(4, all.size());
        assertEquals(Arrays.asList(all.get(0), all.get(1)), all.get(0).getAdList());
        assertEquals("http://c/v.mp4", all.get(0).getResourceUrl());
        assertEquals("http://c/b.jpg", all.get(0).getBackgroundUrl());
        // An image URL with an upper-case extension still becomes the background.
        assertEquals("http://c/p.JPG", all.get(1).getBackgroundUrl());
        // A clickThroughType of '0' maps to UNKNOWN.
        assertEquals(ClickThroughType.UNKNOWN, all.get(1).getClickThroughType());
        assertEquals("no_url", all.get(2).getUrlState());
        assertEquals("g||0||o||c||roll", all.get(0).getCacheKey());
        assertEquals("g:12:12|4|3|5", all.get(0).getTrackingKey());
    }

    @Test
    public void noUrlStopsParsingWithDefaultsKept() throws Exception {
        // The GIF URL is reported as no_url, and parsing stops there. So duration 9 and skipTime 2
        // read as 0, no impression tracking is kept, and the impression delay stays at its default
        // of 5000 ms.
        AdOrder order = group("banner", GIF).get(0);
        assertEquals(0, order.getDuration());
        assertEquals(0, order.getSkipDelay());
        assertNull(order.getThirdPartyTracking(TrackingEvent.TRACKING_IMPRESSION));
        assertEquals(ClickThroughType.UNKNOWN, order.getClickThroughType());
        assertEquals(5000, order.getImpressionDelay());
    }

    @Test
    public void trackingDataAdTunnelAndEti() throws Exception {
        AdOrder order = video("banner", ",'impressionTracking':{'thirdPartyTracking':['http://i']},"
                + "'eventTracking':[{'event':'impression','tracking':['http://j']},"
                + "{'event':'download','tracking':['http://t.ex/d','http://t.ex/d?eti=1','http://o.ex/d?a=1']}],"
                + "'iqiyiTracking':{'cupidTracking':{'events':['3'],'params':{'st':9}}}");
        // Impression URLs from impressionTracking come first, then those from eventTracking
        // entries whose event is impression.
        assertEquals(Arrays.asList("http://i", "http://j"), order.getThirdPartyTracking(TrackingEvent.TRACKING_IMPRESSION));
        JSONObject tunnel = new JSONObject(order.getAdTunnelData());
        JSONObject download = tunnel.getJSONObject("download");
        String cupid = download.getJSONArray("cupid").getString(0);
        // The cupid URL is built on SspUrls' cupid tracking base, with the event code as a, the
        // cupid params, the request id as r and an eti placeholder.
        assertTrue(cupid.startsWith(SspUrls.getCupidTrackingUrl() + "?"));
        assertTrue(cupid.contains("a=3") && cupid.contains("st=9") && cupid.contains("r=r1") && cupid.contains("eti=__CUPID_ETI__"));
        // A URL on an eti host without eti gets eti=__CUPID_ETI__ appended. A URL that already has
        // eti, and a URL on another host, pass unchanged.
        assertEquals("[\"http:\\/\\/t.ex\\/d?eti=__CUPID_ETI__\",\"http:\\/\\/t.ex\\/d?eti=1\",\"http:\\/\\/o.ex\\/d?a=1\"]",
                download.getJSONArray("thirdParty").toString());
        assertFalse(download.has("adx"));
        // An event with no tracking still appears in the tunnel data, as an empty object.
        assertEquals(0, tunnel.getJSONObject("installed").length());
    }

    @Test
    public void cupidEventsMatchWholeCodes() throws Exception {
        AdOrder order = video("roll", ",'iqiyiTracking':{'cupidTracking':{'events':['11','2'],'params':{'b':1}}}");
        // Events are listed as whole strings: the impression lookup matches none of '11' or '2',
        // while the click lookup finds '2' and returns it as the integer 2 under a.
        assertTrue(order.getCupidParams(TrackingEvent.TRACKING_IMPRESSION).isEmpty());
        assertEquals(2, order.getCupidParams(TrackingEvent.TRACKING_CLICK).get("a"));

        // With no cupidTracking, impression params come from the group tracking entry, w '5', with
        // k replaced by the map value "run". Click gets nothing.
        AdOrder trackingOnly = group("roll").get(0);
        Map<String, Object> params = trackingOnly.getCupidParams(TrackingEvent.TRACKING_IMPRESSION);
        assertEquals("run", params.get("k"));
        assertEquals("5", params.get("w"));
        assertTrue(trackingOnly.getCupidParams(TrackingEvent.TRACKING_CLICK).isEmpty());
    }

    @Test
    public void marksReportOnce() throws Exception {
        AdOrder order = video("roll", "");
        // markEvent returns true only the first time for each type, types are tracked apart, and
        // resetEventFlags clears them. markTracked keeps its own set per tracking event.
        assertTrue(order.markEvent(EventType.ST_CLICK));
        assertFalse(order.markEvent(EventType.ST_CLICK));
        assertTrue(order.markEvent(EventType.ST_VIDEO_PLAY_DURATION));
        order.resetEventFlags();
        assertTrue(order.markEvent(EventType.ST_CLICK));
        assertTrue(order.markTracked(TrackingEvent.TRACKING_CLICK));
        assertFalse(order.markTracked(TrackingEvent.TRACKING_CLICK));
        assertTrue(order.markTracked(TrackingEvent.TRACKING_DOWNLOAD));
    }

    @Test
    public void impressionTimeAsPercentSecondsOrInvalid() throws Exception {
        // Worked values: 50% of a 20 s duration is 10000 ms, and '3' is read as seconds, 3000 ms.
        // Unreadable text gives -1, and a negative value falls back to 5000.
        assertEquals(10000, video("roll", ",'duration':20,'impressionTime':'50%'").getImpressionDelay());
        assertEquals(3000, video("roll", ",'impressionTime':'3'").getImpressionDelay());
        assertEquals(-1, video("roll", ",'impressionTime':'x'").getImpressionDelay());
        assertEquals(5000, video("banner", ",'impressionTime':'-2'").getImpressionDelay());
        // With this billingPoint the delay is 2000 ms, and it drops to 1000 ms after one
        // incrementRequestCount.
        AdOrder billing = video("banner", ",'billingPoint':{'ap':2,'cp':1}");
        assertEquals(2000, billing.getImpressionDelay());
        billing.incrementRequestCount();
        assertEquals(1000, billing.getImpressionDelay());
    }

    @Test
    public void skipDefaultsForRewardAndOthers() throws Exception {
        // With no skipTime, a reward order gets -1000 and others get 5000. A negative skipTime
        // also falls back to 5000.
        assertEquals(-1000, video("reward", "").getSkipDelay());
        assertEquals(5000, video("roll", "").getSkipDelay());
        assertEquals(5000, video("roll", ",'skipTime':-3").getSkipDelay());
    }

    @Test
    public void buttonTitleAndDownloadType() throws Exception {
        // The first order downloads this app's own package, the second a package that is not
        // installed and the third sets its own buttonTitle. Their download types come out 6, 2 and
        // 3.
        String own = RuntimeEnvironment.getApplication().getPackageName();
        List<AdOrder> all = group("roll", "{" + VIDEO + ",'clickThroughType':'1','firstDownloadType':6,'downloadPackageName':'"
                + own + "'}", "{" + VIDEO + ",'firstDownloadType':6,'downloadPackageName':'x.none','downloadToolType':1}",
                "{'templateType':'roll','clickThroughType':'1','downloadToolType':3,'creativeObject':{'m400Url':'http://v','buttonTitle':'Go'}}");
        assertEquals("立即下载", all.get(0).getButtonTitle());
        assertEquals("了解详情", all.get(1).getButtonTitle());
        assertEquals("Go", all.get(2).getButtonTitle());
        assertEquals(6, all.get(0).getDownloadType());
        assertEquals(2, all.get(1).getDownloadType());
        assertEquals(3, all.get(2).getDownloadType());
    }

    @Test
    public void guideTimeOnlyForSkippablePreRollAndPlayCountInEventKey() throws Exception {
        // deliverType 1 adds the 3 s guide time to the 10 s duration, giving 13000 ms. Without it
        // the total stays 10000.
        assertEquals(13000, video("roll", ",'deliverType':1,'duration':10,'guideShowDuration':3").getTotalDuration());
        AdOrder order = video("roll", ",'duration':10,'guideShowDuration':3");
        assertEquals(10000, order.getTotalDuration());
        order.setPlayCount(3);
        // The play count becomes part of the event key for play-duration events.
        assertEquals("pg:3", order.getEventKey(EventType.ST_VIDEO_PLAY_DURATION));
    }
}
