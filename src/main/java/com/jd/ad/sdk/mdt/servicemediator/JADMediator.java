package com.jd.ad.sdk.mdt.servicemediator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.ad.sdk.app.AppContextHolder;
import com.jd.ad.sdk.event.report.EventReporterHolder;
import com.jd.ad.sdk.fdt.utils.JADJsonUtils;
import com.jd.ad.sdk.request.SlotConfigCache;
import com.jd.ad.sdk.response.SlotTemplateConfig;

import org.json.JSONObject;

/**
 * 服务中介: hands out the SDK's event, foundation and init services.
 */
public class JADMediator {

    private static final JADMediator INSTANCE = new JADMediator();

    private final EventService eventService = new EventService();
    private final FoundationService foundationService = new FoundationService();
    private final InitService initService = new InitService();

    public static JADMediator getInstance() {
        return INSTANCE;
    }

    public EventService getEventService() {
        return eventService;
    }

    public FoundationService getFoundationService() {
        return foundationService;
    }

    public InitService getInitService() {
        return initService;
    }

    /** Builds the SDK's events and hands them to the reporter. */
    public static class EventService {

        /** A failed pre-load check: its code and the error JSON. */
        public void reportPreLoadEvent(String requestId, int code, String errorJson) {
            JSONObject json = new JSONObject();
            JADJsonUtils.put(json, "tp", 2);
            JADJsonUtils.put(json, "adrid", requestId);
            JADJsonUtils.put(json, "code", code);
            JADJsonUtils.put(json, "msg", errorJson);
            EventReporterHolder.reporter.report(json);
        }

        /** A loaded ad: the slot's choices and the load duration in milliseconds. */
        public void reportResponseEvent(String requestId, String slotId, int adType, int templateId,
                                        int sen, int rem, long duration) {
            JSONObject json = new JSONObject();
            JADJsonUtils.put(json, "tp", 3);
            JADJsonUtils.put(json, "adrid", requestId);
            JADJsonUtils.put(json, "pid", slotId);
            JADJsonUtils.put(json, "adt", adType);
            JADJsonUtils.put(json, "tpid", templateId);
            JADJsonUtils.put(json, "sen", sen);
            JADJsonUtils.put(json, "rem", rem);
            JADJsonUtils.put(json, "duration", duration);
            EventReporterHolder.reporter.report(json);
        }
    }

    public static class FoundationService {

        /** Whether the system has a connected network. */
        public boolean isNetAvailable() {
            Context context = AppContextHolder.getContext();
            ConnectivityManager manager = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static class InitService {

        /** The slot's sen from the slot configs the SDK was given; 0 for a slot without one. */
        public int getSen(String slotId) {
            SlotTemplateConfig config = SlotConfigCache.getSlotConfig(slotId);
            return config == null ? 0 : config.sen;
        }
    }
}
