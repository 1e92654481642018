// Stand-in for the Flutter engine's BinaryMessenger, in process: it keeps the handler that a
// channel sets under the channel's name, where the engine's side (the example) looks it up.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    private final Map<String, Object> handlers = new HashMap<>();

    /** A null handler removes the channel's handler. */
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
