// Stand-in for the Flutter embedding's PlatformViewFactory: makes a platform view of one type.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    /** In process the creation arguments pass as they are, so the codec goes unused. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
