package com.jd.ad.sdk.remoteconfig;

/**
 * 渲染配置: renderSwitch "1" renders every ad type natively instead of by dynamic template.
 */
public class RenderConfig {

    public String renderSwitch;
}
