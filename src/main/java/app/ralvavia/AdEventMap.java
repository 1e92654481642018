/*
 * Builds the maps sent as Flutter event-channel payloads: every map has an "event" key, and error
 * maps add "code" and "msg" keys.
 */
package app.ralvavia;

import java.util.HashMap;

public class AdEventMap {

    public static HashMap<String, Object> errorEvent(int errCode, String errMsg) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "onAdError");
        event.put("code", errCode);
        event.put("msg", errMsg);
        return event;
    }

    public static HashMap<String, Object> event(Object event) {
        HashMap<String, Object> out = new HashMap<>();
        out.put("event", event);
        return out;
    }

}
