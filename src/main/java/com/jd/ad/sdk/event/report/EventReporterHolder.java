package com.jd.ad.sdk.event.report;

import com.jd.ad.sdk.fdt.logger.Logger;

import org.json.JSONObject;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the SDK's event reporter. There is no report server here: events wait in the queue.
 */
public class EventReporterHolder {

    public static final Reporter reporter = new Reporter();

    public static class Reporter {

        /** The events reported and not yet sent, oldest first. */
        public final Queue<JSONObject> queue = new ConcurrentLinkedQueue<>();

        public void report(JSONObject event) {
            queue.add(event);
            Logger.i("report event: " + event);
        }
    }
}
