package com.jd.ad.sdk.request;

import com.jd.ad.sdk.response.SlotTemplateConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位配置缓存: the slot configs the SDK was given, by slot id.
 */
public class SlotConfigCache {

    private static final Map<String, SlotTemplateConfig> CONFIGS = new ConcurrentHashMap<>();

    public static void putSlotConfig(String slotId, SlotTemplateConfig config) {
        CONFIGS.put(slotId, config);
    }

    public static SlotTemplateConfig getSlotConfig(String slotId) {
        return slotId == null ? null : CONFIGS.get(slotId);
    }
}
