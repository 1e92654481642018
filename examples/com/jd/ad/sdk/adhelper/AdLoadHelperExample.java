/*
 * Drives one AdLoadHelper through slot preloads under different conditions and prints each result,
 * the slot fields it holds afterwards, and any events the reporter queued. The SDK is set up first
 * with a privacy controller whose OAID comes from the mutable oaid field, so later steps can
 * switch that value off and back on. The cases run in order: every ad type with no remote config,
 * a splash after a render switch arrives, failing inputs, and then direct calls for sizes, error
 * codes, reports and response caching. Events build up in the shared reporter queue, so each step
 * drains it after printing.
 */
package com.jd.ad.sdk.adhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.adload.JADAdLoadListener;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The ad load helper: preloads slots of each ad type, its failing checks, sizes and reports. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadHelperExample {

    /**
     * One helper serves every step, so anything it keeps between calls carries over from earlier
     * preloads.
     */
    private final AdLoadHelper helper = new AdLoadHelper();
    /**
     * The controller's getOaid returns this field each time it is called, so setting it to null
     * before one preload and restoring it afterwards changes only that step.
     */
    private String oaid = "oaid-123";

    /**
     * Prints each callback's code and error, so a failure appears in the output next to the step
     * that caused it.
     */
    private final JADAdLoadListener listener = (code, error) -> System.out.println("  listener: " + code + " " + error);

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before any preload; the controller refuses phone-state access and returns an empty
        // IMEI, so the OAID field is the only id it gives.
        JADYunSdk.init(app, "app-1", new JADPrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getOaid() {
                return oaid;
            }

            @Override
            public String getImei() {
                return "";
            }
        });
        // Caches a template config for slot feed-1 with template ids 32 and 512 and sen 5, so the
        // preload of feed-1 finds a config that no other slot here has.
        SlotTemplateConfig feedConfig = new SlotTemplateConfig();
        feedConfig.templateIds = Arrays.asList(32, 512);
        feedConfig.sen = 5;
        SlotConfigCache.putSlotConfig("feed-1", feedConfig);

        System.out.println("-- no remote config");
        // First pass over every ad type, made with no remote config set.
        preloadAll();
        // Sets a remote config with renderSwitch "1" and repeats only the splash preload, so its
        // output can be compared with the first pass.
        ConfigManager.setRemoteConfig("{\"renderConfig\":{\"renderSwitch\":\"1\"}}");
        System.out.println("-- remote render switch \"1\"");
        preload("splash", new JADSlot("splash-1", 1, false, 360, 640));

        System.out.println("-- failures");
        // Each failure case changes one input of a slot that otherwise looks like a passing one:
        // an empty id, a zero width, no OAID, a recorded request error, and no network.
        preload("empty slot id", new JADSlot("", 1, false, 360, 640));
        preload("zero size", new JADSlot("banner-2", 5, false, 0, 50));
        // With oaid null and the IMEI always empty, the controller has no device id to give; oaid
        // is restored right after, so later steps keep it.
        oaid = null;
        preload("no oaid/imei", new JADSlot("banner-3", 5, false, 320, 50));
        oaid = "oaid-123";
        RequestChecker checker = RequestChecker.Holder.INSTANCE;
        // Records an error for the request type of a non-native type-4 slot with id inter-9, the
        // same type and id the next preload uses.
        checker.addRequestError(checker.getRequestType(false, 4), "inter-9");
        preload("request error", new JADSlot("inter-9", 4, false, 300, 450));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline step.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the banner-4 preload runs offline, and the saved network is
        // restored just after it.
        shadowOf(cm).setActiveNetworkInfo(null);
        preload("network off", new JADSlot("banner-4", 5, false, 320, 50));
        shadowOf(cm).setActiveNetworkInfo(network);

        // Sizes come from width, height and type alone, with no slot; the banner and feed calls
        // show how the type changes the result.
        System.out.println("-- calcTemplateSizes(320, 50, banner): " + Arrays.toString(helper.calcTemplateSizes(320, 50, 5)));
        System.out.println("-- calcTemplateSizes(300, 100, feed): " + Arrays.toString(helper.calcTemplateSizes(300, 100, 2)));
        // Compares the code for a native feed with the code for type 9, which no slot here uses,
        // with native off.
        System.out.println("-- getPreLoadErrorCode(feed, native): " + helper.getPreLoadErrorCode(2, true)
                + ", (unknown, no): " + helper.getPreLoadErrorCode(9, false));
        // Preloading feed-1 first fills in the slot's fields; the queue is then cleared so only
        // the two report calls' events are printed.
        JADSlot slot = new JADSlot("feed-1", 2, false, 300, 200);
        helper.preloadSlot(slot, listener);
        EventReporterHolder.reporter.queue.clear();
        helper.reportSlotInfo(slot);
        // Called as a static that takes the helper, unlike reportSlotInfo.
        AdLoadHelper.reportLoadSuccess(helper, slot);
        System.out.println("-- reportSlotInfo, reportLoadSuccess");
        printEvents();

        // An empty anonymous IJADBase serves only as the key under which the cache's extra and
        // response maps are read.
        IJADBase ad = new IJADBase() { };
        // Builds {"data":{"ads":[{"price":12.5}]}}, the nesting this step uses to carry a price of
        // 12.5.
        String response = new JSONObject().put("data", new JSONObject().put("ads",
                new org.json.JSONArray().put(new JSONObject().put("price", 12.5)))).toString();
        AdLoadHelper.cacheResponseExtra(helper, ad, response);
        System.out.println("-- cacheResponseExtra: price " + AdCacheHolder.cache.extraMap.get(ad).getPrice()
                + ", response " + AdCacheHolder.cache.responseMap.get(ad));
        // A second call with an empty response on the same ad shows what both maps hold for that
        // ad afterwards.
        AdLoadHelper.cacheResponseExtra(helper, ad, "");
        System.out.println("-- cacheResponseExtra(\"\"): price " + AdCacheHolder.cache.extraMap.get(ad).getPrice()
                + ", response " + AdCacheHolder.cache.responseMap.get(ad));
    }

    /**
     * One slot per ad type; the native feed has zero width and height and gives its size only
     * through its ad image size of 720 by 400.
     */
    private void preloadAll() {
        preload("splash", new JADSlot("splash-1", 1, false, 360, 640));
        preload("banner", new JADSlot("banner-1", 5, false, 320, 50));
        preload("feed with template ids 32, 512", new JADSlot("feed-1", 2, false, 300, 200));
        JADSlot nativeFeed = new JADSlot("feed-2", 2, true, 0, 0);
        nativeFeed.setAdImageWidth(720);
        nativeFeed.setAdImageHeight(400);
        preload("native feed, image 720x400", nativeFeed);
        preload("interstitial", new JADSlot("inter-1", 4, false, 300, 450));
    }

    /**
     * Prints the slot's input, the boolean returned by the preload, and the rem, ad image size,
     * template id and sen the slot holds afterwards, then drains the events that preload queued.
     */
    private void preload(String name, JADSlot slot) {
        System.out.printf("%s %s type %d %.0fx%.0f:%n", name, slot.getSlotID(), slot.getAdType(), slot.getWidth(), slot.getHeight());
        boolean ok = helper.preloadSlot(slot, listener);
        System.out.printf("  %s rem %d, template size %.0fx%.0f, template id %d, sen %d%n", ok, slot.getRem(),
                slot.getAdImageWidth(), slot.getAdImageHeight(), slot.getTemplateId(), slot.getSen());
        printEvents();
    }

    /**
     * Polls until the queue returns null, so it both prints and empties the shared reporter queue.
     */
    private static void printEvents() {
        JSONObject event;
        while ((event = EventReporterHolder.reporter.queue.poll()) != null) {
            System.out.println("  event: " + event);
        }
    }
}
