/*
 * Robolectric tests of AdLoadHelper's slot preload and its helpers. They cover the checks on id,
 * size, device id, earlier request errors and network, each of which passes its failure code to
 * the callback and queues a report with that code. They also cover the render mode, image height
 * and template id chosen from ad type and size bands. setUp starts the SDK with a controller that
 * reads the OAID from a field, sets remote config to empty and clears the shared report queue.
 */
package com.jd.ad.sdk.adhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.cache.holder.AdCacheHolder;
import com.jd.ad.sdk.config.ConfigManager;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.event.report.EventReporterHolder;
import com.jd.ad.sdk.request.RequestChecker;
import com.jd.ad.sdk.request.SlotConfigCache;
import com.jd.ad.sdk.response.SlotTemplateConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class AdLoadHelperTest {

    private final AdLoadHelper helper = new AdLoadHelper();
    /**
     * The reporter's queue is shared state; tests poll it in order, so setUp must clear it.
     */
    private final Queue<JSONObject> events = EventReporterHolder.reporter.queue;
    /**
     * The controller reads this field on each call, so a test can empty it after init to act as a
     * device with no OAID.
     */
    private String oaid = "o";
    /**
     * Holds the last code the failure callback received; it is not reset between loads in one
     * test.
     */
    private int failure;

    @Before
    public void setUp() throws Exception {
        JADYunSdk.init(RuntimeEnvironment.getApplication(), "app", new JADPrivateController() {
            public boolean isCanUsePhoneState() { return false; }
            public String getOaid() { return oaid; }
            public String getImei() { return null; }
        });
        ConfigManager.setRemoteConfig("{}");
        events.clear();
    }

    private JADSlot load(String id, int adType, boolean isNative, float w, float h, boolean expected) {
        JADSlot slot = new JADSlot(id, adType, isNative, w, h);
        // The callback only records the code, so only the return value shows whether the preload
        // succeeded.
        assertEquals(expected, helper.preloadSlot(slot, (code, msg) -> failure = code));
        return slot;
    }

    private void assertFails(int code, String id, int adType, float w, float h) throws Exception {
        load(id, adType, false, w, h, false);
        assertEquals(code, failure);
        // The next queued report must carry the same code the callback got.
        assertEquals(code, events.poll().getInt("code"));
    }

    @Test
    public void preloadOfABannerChoosesSizeTemplateAndSen() {
        SlotTemplateConfig config = new SlotTemplateConfig();
        config.sen = 3;
        SlotConfigCache.putSlotConfig("b1", config);
        // A 320x50 banner gets render mode 1, image height 100 and template 4096, takes sen from
        // the slot config, and queues no report on success.
        JADSlot slot = load("b1", 5, false, 320, 50, true);
        assertEquals(1, slot.getRem());
        assertEquals(100, slot.getAdImageHeight(), 0);
        assertEquals(4096, slot.getTemplateId());
        assertEquals(3, slot.getSen());
        assertTrue(events.isEmpty());
    }

    @Test
    public void eachFailingCheckReportsAndNotifiesItsCode() throws Exception {
        // An empty slot id fails with 20011.
        assertFails(20011, "", 5, 320, 50);
        // A zero width fails with -700.
        assertFails(-700, "f1", 5, 0, 50);
        // With phone state not allowed, no IMEI and an empty OAID, the preload fails with 20045.
        oaid = "";
        assertFails(20045, "f3", 5, 320, 50);
        RequestChecker checker = RequestChecker.Holder.INSTANCE;
        // A recorded request error for a non-native type-4 request gives 20048, the same code
        // getPreLoadErrorCode(4, false) returns below.
        checker.addRequestError(checker.getRequestType(false, 4), "f4");
        assertFails(20048, "f4", 4, 300, 450);
        // The network is removed last, since every later load in this test would see no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFails(20020, "f5", 5, 320, 50);
    }

    @Test
    public void calcTemplateSizesByTypeAndBand() {
        // Type 2 at 300x100 keeps the 3:1 ratio at 690x230; type 3 gets no size, so both values
        // are 0.
        assertArrayEquals(new int[]{690, 230}, helper.calcTemplateSizes(300, 100, 2));
        assertArrayEquals(new int[]{0, 0}, helper.calcTemplateSizes(300, 100, 3));
    }

    @Test
    public void preLoadErrorCodes() {
        // Each row holds the ad type, the code for false and the code for true; only type 3 gives
        // the same code, 20046, either way.
        int[][] cases = {{1, 20047, 20051}, {2, 20050, 20054}, {4, 20048, 20052}, {5, 20049, 20053}, {3, 20046, 20046}};
        for (int[] c : cases) {
            assertEquals(c[1], helper.getPreLoadErrorCode(c[0], false));
            assertEquals(c[2], helper.getPreLoadErrorCode(c[0], true));
        }
    }

    @Test
    public void cacheResponseExtraKeepsFirstPriceAndRawText() {
        // An empty anonymous ad serves as the cache key.
        IJADBase ad = new IJADBase() { };
        // Only the first ad's price, 2.5, is kept; the 9 is ignored.
        AdLoadHelper.cacheResponseExtra(helper, ad, "{\"data\":{\"ads\":[{\"price\":2.5},{\"price\":9}]}}");
        assertEquals(2.5, AdCacheHolder.cache.extraMap.get(ad).getPrice(), 0);
        // Text that fails to parse sets the cached price to 0 but still stores the raw text.
        AdLoadHelper.cacheResponseExtra(helper, ad, "{bad");
        assertEquals(0.0, AdCacheHolder.cache.extraMap.get(ad).getPrice(), 0);
        assertEquals("{bad", AdCacheHolder.cache.responseMap.get(ad));
    }

    @Test
    public void slotInfoAndLoadSuccessReportTheSlot() throws Exception {
        // The fractional width 450.7 is reported as plwd 450, cut down to a whole number.
        JADSlot slot = load("r1", 4, false, 450.7f, 300, true);
        helper.reportSlotInfo(slot);
        AdLoadHelper.reportLoadSuccess(helper, slot);
        // reportSlotInfo queues first and reportLoadSuccess second; duration is the load success
        // time minus the load time.
        JSONObject info = events.poll(), success = events.poll();
        assertEquals(450, info.getInt("plwd"));
        assertEquals(slot.getLoadSucTime() - slot.getLoadTime(), success.getLong("duration"));
    }

    @Test
    public void renderModeFollowsTypeAndRemoteSwitch() throws Exception {
        // Type 1 gets render mode 3 by default, and a remote renderSwitch of "1" changes it to
        // mode 1.
        assertEquals(3, load("s1", 1, false, 360, 640, true).getRem());
        ConfigManager.setRemoteConfig("{\"renderConfig\":{\"renderSwitch\":\"1\"}}");
        assertEquals(1, load("s1", 1, false, 360, 640, true).getRem());
    }

    @Test
    public void nativeFeedIsSizedByItsImageOnItsOwnBands() {
        // A native slot with zero size is sized from its image.
        JADSlot slot = new JADSlot("n1", 2, true, 0, 0);
        slot.setAdImageWidth(1600);
        slot.setAdImageHeight(900);
        assertTrue(helper.preloadSlot(slot, (code, msg) -> { }));
        assertEquals(2, slot.getRem());
        // A 16:9 image of 1600x900 is accepted with render mode 2 and image height 720.
        assertEquals(720, slot.getAdImageHeight(), 0);
        slot.setAdImageWidth(1300); // 1.3: in the feed band only
        slot.setAdImageHeight(1000);
        assertFalse(helper.preloadSlot(slot, (code, msg) -> { }));
    }

    @Test
    public void feedTemplateComesFromConfiguredIdsInTheBand() {
        SlotTemplateConfig config = new SlotTemplateConfig();
        config.templateIds = Arrays.asList(32, 512);
        SlotConfigCache.putSlotConfig("d1", config);
        // With ids 32 and 512 configured, a 3:2 slot takes 32 and a 3:1 slot takes 512.
        assertEquals(32, load("d1", 2, false, 300, 200, true).getTemplateId());
        assertEquals(512, load("d1", 2, false, 300, 100, true).getTemplateId());
        config.templateIds = Arrays.asList(512);
        // When no configured id fits the 3:2 band, the chosen template comes from the big-image
        // set, so the test checks only that the id is in that set.
        int any = load("d1", 2, false, 300, 200, true).getTemplateId();
        assertTrue(FeedTemplates.bigImageTemplates.contains(any));
    }

    @Test
    public void bannerAndInterstitialBands() {
        // Banners of 717x100 and 176x100 land in different bands and get 4096 and 32768.
        assertEquals(4096, load("e1", 5, false, 717, 100, true).getTemplateId());
        assertEquals(32768, load("e1", 5, false, 176, 100, true).getTemplateId());
        // A portrait 2:3 interstitial gets template 1, and a landscape 3:2 one gets template 2.
        assertEquals(1, load("e1", 4, false, 300, 450, true).getTemplateId());
        assertEquals(2, load("e1", 4, false, 450, 300, true).getTemplateId());
        load("e1", 4, false, 300, 300, false); // out of every band: no size, so no -1 template
    }
}
