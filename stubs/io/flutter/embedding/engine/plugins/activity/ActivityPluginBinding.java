// Stand-in for the Flutter embedding's ActivityPluginBinding: hands a plug-in its activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {

    Activity getActivity();
}
