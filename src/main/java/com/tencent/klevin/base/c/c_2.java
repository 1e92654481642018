package com.tencent.klevin.base.c;

import android.util.Log;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The SDK's report events: each is built from its fields, queued for upload and logged (no report server here). */
public class c_2 {

    /** The events not yet sent, oldest first. */
    public static final Queue<Map<String, Object>> EVENTS = new ConcurrentLinkedQueue<>();

    public static void a(String adType, String requestId, String token, int code, String msg, String appId,
                         int duration, String extra, String status, Sspservice.Position position, int count) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("adType", adType);
        event.put("requestId", requestId);
        event.put("token", token);
        event.put("code", code);
        event.put("msg", msg);
        event.put("appId", appId);
        event.put("duration", duration);
        event.put("extra", extra);
        event.put("status", status);
        event.put("posId", position.posId);
        event.put("adCount", position.adCount);
        event.put("count", count);
        EVENTS.add(event);
        Log.d("Report", event.toString());
    }
}
