/*
 * Holds the parsed remote configuration; renderConfig stays null when none is given.
 */
package com.jd.ad.sdk.remoteconfig;

/**
 * 远程配置
 */
public class RemoteConfig {

    public RenderConfig renderConfig;
}
