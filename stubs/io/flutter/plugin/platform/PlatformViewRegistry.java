// Stand-in for the Flutter engine's PlatformViewRegistry: keeps each factory by its view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** Returns false when the view type already has a factory. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return factories.get(viewTypeId);
    }
}
