package com.jd.ad.sdk.cache.holder;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.dl.model.JADExtra;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广告缓存: each loaded ad's extra and raw response, kept while the ad is alive.
 */
public class AdCacheHolder {

    public static final AdCacheHolder cache = new AdCacheHolder();

    public final Map<IJADBase, JADExtra> extraMap = Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<IJADBase, String> responseMap = Collections.synchronizedMap(new WeakHashMap<>());
}
