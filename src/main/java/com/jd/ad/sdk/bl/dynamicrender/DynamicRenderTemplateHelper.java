package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;

/**
 * 动态渲染模板: the helper a dynamically rendered slot carries; its templates are cached under the
 * key of app id and slot id. (The template renderer itself is not part of this project.)
 */
public class DynamicRenderTemplateHelper {

    private final Context context;
    private final String cacheKey;

    public DynamicRenderTemplateHelper(Context context, String cacheKey) {
        this.context = context;
        this.cacheKey = cacheKey;
    }
}
