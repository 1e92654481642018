/*
 * Creates native ad views for Flutter from creation parameters decoded by the standard message
 * codec, and passes along the messenger given at construction.
 */
package flutter;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import views.FlutterAdView;

public class FlutterAdViewFactory extends PlatformViewFactory {

    private BinaryMessenger messenger;

    public FlutterAdViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);

        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // args must be a map holding a codeId string. width and height are optional ints that stay
        // -1 when absent, e.g. {codeId: "x", width: 300} gives width 300 and height -1.
        Map<String, Object> params = (Map<String, Object>) args;
        String codeId = (String) params.get("codeId");
        int width = -1;
        int height = -1;
        if (params.containsKey("width")) {
            width = (int) params.get("width");
        }
        if (params.containsKey("height")) {
            height = (int) params.get("height");
        }
        return new FlutterAdView(context, messenger, viewId, codeId, width, height);
    }
}
