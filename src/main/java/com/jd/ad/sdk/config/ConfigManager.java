package com.jd.ad.sdk.config;

import com.jd.ad.sdk.remoteconfig.RemoteConfig;
import com.jd.ad.sdk.remoteconfig.RenderConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理: the last remote configuration the SDK was given.
 */
public class ConfigManager {

    private static volatile RemoteConfig remoteConfig;

    /** Parses and keeps a remote configuration, such as {"renderConfig":{"renderSwitch":"1"}}. */
    public static void setRemoteConfig(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        RemoteConfig config = new RemoteConfig();
        JSONObject render = object.optJSONObject("renderConfig");
        if (render != null) {
            config.renderConfig = new RenderConfig();
            config.renderConfig.renderSwitch = render.optString("renderSwitch", null);
        }
        remoteConfig = config;
    }

    /** The remote configuration, or null until one is given. */
    public static RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
