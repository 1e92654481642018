/*
 * Checks and prepares an ad slot before an ad request, and builds and reports the load events
 * around that request. preloadSlot runs its checks in a fixed order: slot id, network,
 * request-error state, render mode, device identifiers, size, then template id. The first failing
 * check reports a pre-load event, calls the listener's onLoadFailure and returns false. On success
 * the slot has its render mode, template image size, template id and sen value set.
 * cacheResponseExtra and reportLoadSuccess run after a response arrives and store or report data
 * per ad instance or slot. The synchronized blocks and methods all lock on the same helper
 * instance.
 */
package com.jd.ad.sdk.adhelper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.app.AppContextHolder;
import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.bl.adload.JADAdLoadListener;
import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderTemplateHelper;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.cache.holder.AdCacheHolder;
import com.jd.ad.sdk.config.ConfigManager;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.event.report.EventReporterHolder;
import com.jd.ad.sdk.fdt.logger.Logger;
import com.jd.ad.sdk.fdt.utils.JADJsonUtils;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.remoteconfig.RemoteConfig;
import com.jd.ad.sdk.remoteconfig.RenderConfig;
import com.jd.ad.sdk.request.RequestChecker;
import com.jd.ad.sdk.request.SlotConfigCache;
import com.jd.ad.sdk.response.AdInfo;
import com.jd.ad.sdk.response.AdResponse;
import com.jd.ad.sdk.response.SlotTemplateConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告加载辅助类
 */
public class AdLoadHelper {

    /**
     * Stores the raw response and a JADExtra holding the first ad's price in AdCacheHolder's maps,
     * keyed by the ad instance, so later lookups for that instance find both.
     */
    public static void cacheResponseExtra(AdLoadHelper helper, IJADBase xjad, String responseEntity) {
        JADExtra extra = new JADExtra();
        AdResponse bean = null;
        // A null or empty response is not parsed, and a JSONException is only printed, so in both
        // cases the price below stays 0.0.
        if (!TextUtils.isEmpty(responseEntity)) {
            try {
                //解析json字符串
                bean = AdResponse.parse(responseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        double price = 0.0;
        // The price comes only from the first ad; a missing data block, a null list, an empty list
        // or a null first entry all leave it at 0.0.
        if (bean != null && bean.data != null && bean.data.ads != null && !bean.data.ads.isEmpty()) {
            AdInfo firstAd = bean.data.ads.get(0);
            if (firstAd != null) {
                price = firstAd.price;
            }
        }
        extra.setPrice(price);
        AdCacheHolder.cache.extraMap.put(xjad, extra);
        // The raw string is cached even when it was empty or could not be parsed.
        AdCacheHolder.cache.responseMap.put(xjad, responseEntity);
    }

    /**
     * 上报广告加载成功
     */
    public static void reportLoadSuccess(AdLoadHelper helper, JADSlot jadSlot) {
        // A null slot is ignored and nothing is reported.
        if (jadSlot != null) {
            // The success time is stored before reporting, because the reported duration is this
            // time minus the slot's load time.
            jadSlot.setLoadSucTime(System.currentTimeMillis());
            JADMediator.getInstance().getEventService().reportResponseEvent(jadSlot.getRequestId(), jadSlot.getSlotID(), jadSlot.getAdType(),
                    jadSlot.getTemplateId(), jadSlot.getSen(), jadSlot.getRem(), jadSlot.getLoadSucTime() - jadSlot.getLoadTime());
        }
    }

    /**
     * 获取预加载请求错误码
     *
     * @param adSourceId     广告类型
     * @param isFromNativeAd 是否自渲染
     * @return 错误码
     */
    public synchronized int getPreLoadErrorCode(int adSourceId, boolean isFromNativeAd) {
        // Combines the ad type and the native-render flag into an intermediate code, which the
        // second switch maps to an error code. For example, ad type 4 without native render gives
        // 3, and 3 returns 20048.
        int spliceType = -1;
        switch (adSourceId) {
            case 1://开屏广告
                spliceType = isFromNativeAd ? 6 : 2;
                break;
            case 2://信息流广告
                spliceType = isFromNativeAd ? 9 : 5;
                break;
            case 4://插屏广告
                spliceType = isFromNativeAd ? 7 : 3;
                break;
            case 5://banner广告
                spliceType = isFromNativeAd ? 8 : 4;
                break;

        }
        // Any ad type not listed above leaves the code at -1, which matches no case and falls
        // through to 20046.
        switch (spliceType) {
            case 2:
                return 20047;
            case 3:
                return 20048;
            case 4:
                return 20049;
            case 5:
                return 20050;
            case 6:
                return 20051;
            case 7:
                return 20052;
            case 8:
                return 20053;
            case 9:
                return 20054;
        }
        return 20046;

    }

    /**
     * 拼接错误的size信息
     */
    public final String buildSizeErrorJson(String id, int adType, float width, float height) {
        // The size values are written as given, so zero or negative sizes appear in the report
        // unchanged.
        JSONObject response = new JSONObject();
        JADJsonUtils.put(response, "pid", id);
        JADJsonUtils.put(response, "adt", adType);
        JADJsonUtils.put(response, "plwd", width);
        JADJsonUtils.put(response, "plht", height);
        JADJsonUtils.put(response, "error", "illegal width or height");
        return response.toString();
    }

    /**
     * 拼接报错信息
     */
    public final String buildErrorJson(String id, int adType, String msg) {
        JSONObject response = new JSONObject();
        JADJsonUtils.put(response, "pid", id);
        JADJsonUtils.put(response, "adt", adType);
        JADJsonUtils.put(response, "error", msg);
        return response.toString();
    }

    public final void reportSlotInfo(JADSlot jadSlot) {
        // The elapsed time since the slot's load time is taken first and reported as tcbr.
        long loadTime = System.currentTimeMillis() - jadSlot.getLoadTime();
        JSONObject json = new JSONObject();
        JADJsonUtils.put(json, "tp", 1);
        JADJsonUtils.put(json, "adrid", jadSlot.getRequestId());
        JADJsonUtils.put(json, "pid", jadSlot.getSlotID());
        JADJsonUtils.put(json, "pfid", 1);
        JADJsonUtils.put(json, "adt", jadSlot.getAdType());
        JADJsonUtils.put(json, "sen", jadSlot.getSen());
        // Width and height are truncated to whole numbers for the report.
        JADJsonUtils.put(json, "plwd", (int) jadSlot.getWidth());
        JADJsonUtils.put(json, "plht", (int) jadSlot.getHeight());
        JADJsonUtils.put(json, "tpid", jadSlot.getTemplateId());
        JADJsonUtils.put(json, "rem", jadSlot.getRem());
        JADJsonUtils.put(json, "tcbr", loadTime);
        EventReporterHolder.reporter.report(json);
    }

    /**
     * 预加载slot
     */
    public final boolean preloadSlot(@NonNull JADSlot jadSlot, @NonNull JADAdLoadListener listener) {
        //1.校验slot id
        if (TextUtils.isEmpty(jadSlot.getSlotID())) {
            // Each failed check below follows the same pattern: report a pre-load event with an
            // error code and a JSON detail, notify the listener with the same code and message,
            // then return false so no later step runs.
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), 20011, buildErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), "slot id is null"));
            listener.onLoadFailure(20011, "slot id is null");
            return false;
        }

        //2.判断网络的可用性
        if (!JADMediator.getInstance().getFoundationService().isNetAvailable()) {
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), 20020, buildErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), "Network is not available,please check network"));
            listener.onLoadFailure(20020, "Network is not available,please check network");
            return false;
        }

        //3.adType slotId的请求检查
        if (RequestChecker.Holder.INSTANCE.hasRequestError(RequestChecker.Holder.INSTANCE.getRequestType((jadSlot.isFromNativeAd()), jadSlot.getAdType()), jadSlot.getSlotID())) {
            // The error code depends on the ad type and the native flag, so the same request error
            // is reported under different codes per ad kind.
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), getPreLoadErrorCode(jadSlot.getAdType(), jadSlot.isFromNativeAd()), buildErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), "request error"));
            listener.onLoadFailure(getPreLoadErrorCode(jadSlot.getAdType(), jadSlot.isFromNativeAd()), "request error");
            return false;
        }

        //4.确定渲染方式
        if (jadSlot.isFromNativeAd()) {
            // rem stores the render mode: 2 for native ads, 3 for dynamic render and 1 otherwise.
            // Later steps read it to choose which sizes to use.
            jadSlot.setRem(2);
        } else {
            final int adType = jadSlot.getAdType();
            boolean skipDynamicRender;
            synchronized (this) {
                //1 优先读取后台渲染配置
                RemoteConfig remoteConfigBean = ConfigManager.getRemoteConfig();
                RenderConfig renderConfig = remoteConfigBean == null ? null : remoteConfigBean.renderConfig;
                // A remote render switch of "1" turns dynamic render off for every ad type.
                // Without it, only ad type 1 (splash) uses dynamic render.
                skipDynamicRender = renderConfig != null && "1".equals(renderConfig.renderSwitch);
                if (!skipDynamicRender) {//2 否则开屏广告使用动态渲染
                    skipDynamicRender = 1 != adType;
                }
            }
            if (!skipDynamicRender) {
                // The template helper is keyed by the app id joined directly to the slot id.
                final String cacheKey = JADYunSdk.getAppId() + jadSlot.getSlotID();
                jadSlot.setDynamicRenderTemplateHelper(new DynamicRenderTemplateHelper(AppContextHolder.getContext(), cacheKey));
                jadSlot.setRem(3);
            } else {
                jadSlot.setRem(1);
            }

        }

        //5.oaid imei 校验
        boolean canUsedOaidOrImei = true;// 是否设置了oaid或imei
        JADPrivateController controller = JADYunSdk.getPrivateController();
        // A missing controller is logged but does not fail the load, because the flag stays true.
        if (controller == null) {
            canUsedOaidOrImei = true;
            Logger.e("JADPrivateController can not be null !");
        } else {
            String oaID = controller.getOaid();
            boolean isCanUsePhoneState = controller.isCanUsePhoneState();
            String imei = controller.getImei();
            if (TextUtils.isEmpty(oaID)) {
                Logger.e("oaid获取不正常，请注意实现oaid接口");
            } else {
                Logger.i("oaid获取正常");
            }
            if (!isCanUsePhoneState && TextUtils.isEmpty(imei)) {
                Logger.e("imei获取不正常，请注意实现imei接口");
            }
            // The load fails only when the oaid is empty, the imei is empty and phone-state use is
            // not allowed; any one of the three is enough to continue.
            if (TextUtils.isEmpty(oaID) && TextUtils.isEmpty(imei) && !isCanUsePhoneState) {
                canUsedOaidOrImei = false;
            } else {
                canUsedOaidOrImei = true;
            }
        }

        if (!canUsedOaidOrImei) {
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), 20045, buildErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), "oaid or imei is not set!"));
            listener.onLoadFailure(20045, "oaid or imei is not set!");
            return false;
        }

        //6.计算尺寸，广告类型，选择模板
        float width = jadSlot.getWidth(), height = jadSlot.getHeight();

        // Native slots are sized from their ad image size instead of the slot size.
        if (jadSlot.getRem() == 2) {

            width = jadSlot.getAdImageWidth();
            height = jadSlot.getAdImageHeight();
        }
        // Both dimensions must be positive. A zero or negative value fails here with -700 before
        // any ratio is computed.
        if (width <= 0 || height <= 0) {
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), -700, buildSizeErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), width, height));
            Logger.e("【load】illegal width or height (" + width + " , " + height + ")");
            listener.onLoadFailure(-700, "illegal width or height");
            return false;
        }

        int[] templateSizes;
        // Native feed ads pick their size code here: a ratio from 1.64 to 1.92 gives 11, a ratio
        // from 1.36 up to 1.64 gives 12, and other ratios fall back to 1. A ratio of exactly 1.64
        // takes the first branch.
        if (jadSlot.isFromNativeAd() && jadSlot.getAdType() == 2) {
            synchronized (this) {
                int sizeCode;
                float ratio = SizeUtils.getRatio(width, height);
                if (ratio >= 1.64f && ratio <= 1.92f) {
                    sizeCode = 11;
                } else if (ratio >= 1.36f && ratio <= 1.64f) {
                    sizeCode = 12;
                } else {
                    Logger.e("【load】Ad Size is illegal ！！");
                    sizeCode = 1;
                }
                templateSizes = new int[]{TemplateSize.getWidth(sizeCode), TemplateSize.getHeight(sizeCode)};
            }
        } else {
            templateSizes = calcTemplateSizes(width, height, jadSlot.getAdType());
        }
        //本地计算的模板size，判断是否合法
        if (templateSizes.length < 2 || (templateSizes[0] == 0 && templateSizes[1] == 0)) {
            //提示SDK开发者模板尺寸不合法
            Logger.e("【load】Ad Size is illegal");
            JADMediator.getInstance().getEventService().reportPreLoadEvent(jadSlot.getRequestId(), -700, buildSizeErrorJson(jadSlot.getSlotID(), jadSlot.getAdType(), width, height));
            listener.onLoadFailure(-700, "illegal width or height");
            return false;
        }
        // The slot's image size is overwritten with the template size, which replaces the values
        // read above for native slots.
        jadSlot.setAdImageWidth(templateSizes[0]);
        jadSlot.setAdImageHeight(templateSizes[1]);

        //7.匹配模板id
        String slotId = jadSlot.getSlotID();
        int adType = jadSlot.getAdType();
        boolean isFromNativeAd = jadSlot.isFromNativeAd();

        int templateId;
        synchronized (this) {
            if (isFromNativeAd) {//自渲染
                // Native slots get the unknown template id, and the ratio checks below are
                // skipped.
                templateId = CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId();
            } else {
                if (adType == 1) {
                    // Splash: a ratio of 0.61 or more selects template 4, and anything narrower
                    // selects 8.
                    templateId = SizeUtils.getRatio(width, height) >= 0.61f ? 4 : 8;
                    Logger.i("【load】Splash templateId：" + templateId);
                } else if (adType == 5) {
                    float ratio = SizeUtils.getRatio(width, height);
                    // Banner ranges match those in calcTemplateSizes. A ratio outside every range
                    // gives -1, which is logged but still stored on the slot.
                    if (ratio >= 5.63f && ratio <= 7.17f) {
                        templateId = 4096;
                    } else if (ratio >= 3.52f && ratio <= 4.48f) {
                        templateId = 8192;
                    } else if (ratio >= 2.15f && ratio <= 2.57f) {
                        templateId = 16384;
                    } else if (ratio >= 1.76f && ratio < 2.15f) {
                        templateId = 32768;
                    } else {
                        templateId = -1;
                    }
                    if (templateId == -1) {
                        Logger.e("【load】There is no template matching Banner");
                    }
                    Logger.i("【load】Banner templateId：" + templateId);
                } else if (adType == 2) {
                    if (height <= 0) {
                        templateId = 16;
                    } else {
                        float ratio = SizeUtils.getRatio(width, height);
                        // Feed: template ids configured for this slot are kept only if they match
                        // the ratio's family, big-image for 1.2–1.8 or small-image for 2.8–3.2.
                        SlotTemplateConfig slotConfig = SlotConfigCache.getSlotConfig(slotId);
                        List<Integer> configuredIds = null;
                        List<Integer> bigImageIds = new ArrayList<>();
                        List<Integer> smallImageIds = new ArrayList<>();
                        if (slotConfig != null) {
                            configuredIds = slotConfig.templateIds;
                        }
                        if (configuredIds != null && configuredIds.size() > 0) {
                            for (Integer configuredId : configuredIds) {
                                if (ratio >= 1.2f && ratio <= 1.8f && FeedTemplates.bigImageTemplates.contains(configuredId)) {
                                    bigImageIds.add(configuredId);
                                }
                                if (ratio >= 2.8f && ratio <= 3.2f && FeedTemplates.smallImageTemplates.contains(configuredId)) {
                                    smallImageIds.add(configuredId);
                                }
                            }

                            int candidateId = -1;
                            // With one matching configured id it is used; with several, one is
                            // picked at random, for example index 1 of three when the random value
                            // times 3 is 1.7.
                            if (ratio >= 1.2f && ratio <= 1.8f) {
                                if (bigImageIds.size() == 1) {
                                    candidateId = bigImageIds.get(0);
                                } else if (bigImageIds.size() > 1) {
                                    int index = (int) (Math.random() * bigImageIds.size());
                                    candidateId = bigImageIds.get(index);
                                }
                            } else if (ratio >= 2.8f && ratio <= 3.2f) {
                                if (smallImageIds.size() == 1) {
                                    candidateId = smallImageIds.get(0);
                                } else if (smallImageIds.size() > 1) {
                                    int index = (int) (Math.random() * smallImageIds.size());
                                    candidateId = smallImageIds.get(index);
                                }
                            }

                            // If no configured id matched, a random template from the family for
                            // the ratio is used instead. A ratio in neither range keeps -1.
                            if (candidateId == -1) {
                                if (ratio >= 1.2f && ratio <= 1.8f) {
                                    int index = (int) (Math.random() * FeedTemplates.bigImageTemplates.size());
                                    candidateId = (Integer) FeedTemplates.bigImageTemplates.toArray()[index];
                                } else if (ratio >= 2.8f && ratio <= 3.2f) {
                                    int index = (int) (Math.random() * FeedTemplates.smallImageTemplates.size());
                                    candidateId = (Integer) FeedTemplates.smallImageTemplates.toArray()[index];
                                }
                            }

                            templateId = candidateId;
                        } else {
                            // With no configuration for the slot, the template is drawn at random
                            // from the ratio's family, or stays -1 outside both ranges.
                            int candidateId = -1;
                            if (ratio >= 1.2f && ratio <= 1.8f) {
                                int index = (int) (Math.random() * FeedTemplates.bigImageTemplates.size());
                                candidateId = (Integer) FeedTemplates.bigImageTemplates.toArray()[index];
                            } else if (ratio >= 2.8f && ratio <= 3.2f) {
                                int index = (int) (Math.random() * FeedTemplates.smallImageTemplates.size());
                                candidateId = (Integer) FeedTemplates.smallImageTemplates.toArray()[index];
                            }
                            templateId = candidateId;
                        }
                        Logger.i("【load】 Feed templateId：" + templateId);
                    }
                } else if (adType == 4) {
                    float ratio = SizeUtils.getRatio(width, height);
                    // Interstitial: a ratio of 0.61–0.75 gives template 1 and 1.32–1.64 gives
                    // template 2. Any other ratio gives -1, which is logged and still stored.
                    if (ratio >= 0.61 && ratio <= 0.75) {
                        templateId = 1;
                    } else if (ratio >= 1.32 && ratio <= 1.64) {
                        templateId = 2;
                    } else {
                        templateId = -1;
                    }
                    if (templateId == -1) {
                        Logger.e("【load】There is no template matching Interstitial ");
                    }
                    Logger.i("【load】Interstitial templateId：" + templateId);
                } else {
                    // Ad types other than 1, 2, 4 and 5 get the unknown template id.
                    templateId = CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId();
                }
            }

        }

        jadSlot.setTemplateId(templateId);
        // sen is looked up per slot id from the init service and stored last, so the success
        // reports can read it.
        int sen = JADMediator.getInstance().getInitService().getSen(jadSlot.getSlotID());
        jadSlot.setSen(sen);

        return true;

    }

    /**
     * 根据广告位宽高比例计算模板尺寸
     *
     * @param width  广告位宽
     * @param height 广告位高
     * @param adType 广告类型
     * @return 模板尺寸 w h
     */
    @NonNull
    public synchronized int[] calcTemplateSizes(float width, float height, int adType) {
        // The default of 2 is replaced in every branch below; ratios outside an ad type's ranges,
        // and unknown ad types, use size code 1.
        int sizeCode = 2;
        if (1 == adType) {//开屏
            float ratio = SizeUtils.getRatio(width, height);
            // Splash: a ratio under 0.61 gives size code 6, and any other ratio gives 5.
            if (ratio < 0.61f) {
                sizeCode = 6;
            } else {
                sizeCode = 5;
            }
        } else if (5 == adType) {//banner
            float ratio = SizeUtils.getRatio(width, height);
            // Banner ranges are checked in order: 5.63–7.17 gives 7, 3.52–4.48 gives 8, 2.15–2.57
            // gives 9, and 1.76 up to 2.15 gives 10.
            if (ratio >= 5.63f && ratio <= 7.17f) {
                sizeCode = 7;
            } else if (ratio >= 3.52f && ratio <= 4.48f) {
                sizeCode = 8;
            } else if (ratio >= 2.15f && ratio <= 2.57f) {
                sizeCode = 9;
            } else if (ratio >= 1.76f && ratio < 2.15f) {
                sizeCode = 10;
            } else {
                Logger.e("【load】Ad Size is illegal ！！");
                sizeCode = 1;
            }
        } else if (2 == adType) { //信息流
            float ratio = SizeUtils.getRatio(width, height);
            // Feed: a ratio of 1.2–1.8 gives 11 and 2.8–3.2 gives 12. These are the same ranges
            // preloadSlot uses to choose feed templates.
            if (ratio >= 1.2f && ratio <= 1.8f) {
                sizeCode = 11;
            } else if (ratio >= 2.8f && ratio <= 3.2f) {
                sizeCode = 12;
            } else {
                Logger.e("【load】Ad Size is illegal ！！");
                sizeCode = 1;
            }
        } else if (4 == adType) {//插屏
            float ratio = SizeUtils.getRatio(width, height);
            // Interstitial: a ratio of 0.61–0.75 gives 2 and 1.32–1.64 gives 3, matching templates
            // 1 and 2 in preloadSlot.
            if (ratio >= 0.61f && ratio <= 0.75f) {
                sizeCode = 2;
            } else if (ratio >= 1.32f && ratio <= 1.64f) {
                sizeCode = 3;
            } else {
                Logger.e("【load】Ad Size is illegal ！！");
                sizeCode = 1;
            }
        } else {
            sizeCode = 1;
        }

        // The size code is turned into a width and height pair through TemplateSize, and
        // preloadSlot then stores that pair as the slot's image size.
        return new int[]{TemplateSize.getWidth(sizeCode), TemplateSize.getHeight(sizeCode)};
    }
}
