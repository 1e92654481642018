package com.kwad.components.ct.report;

import com.kwad.sdk.api.core.SceneImpl;
import com.kwad.sdk.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

/** Tube events, queued for the SDK's report upload (there is no report server here). */
public final class TubeReporter {
    private static final TubeReporter INSTANCE = new TubeReporter();
    private final List<String> queue = new ArrayList<>();

    public static TubeReporter getInstance() {
        return INSTANCE;
    }

    public void reportItemShow(SceneImpl scene) {
        String event = "tube_item_show posId=" + scene.posId;
        queue.add(event);
        Logger.d("TubeReporter", event);
    }

    /** Takes the queued events, oldest first, for upload. */
    public List<String> drainEvents() {
        List<String> events = new ArrayList<>(queue);
        queue.clear();
        return events;
    }
}
