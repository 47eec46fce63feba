// Stand-in for the Flutter engine (io.flutter), which no registry serves: the registrant that the
// Flutter tool generates from the Dart side's plugin list. Of those plugins only the image cropper's
// Java side is in this tree; it is looked up by name, so a plugin that is not built is skipped
// with a log line, as the generated code does for a plugin that fails.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";
    private static final String[] PLUGINS = {"unnamed.ImageCropperPlugin"};

    public static void registerWith(FlutterEngine flutterEngine) {
        for (String name : PLUGINS) {
            try {
                flutterEngine.getPlugins().add((FlutterPlugin) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                Log.e(TAG, "Error registering plugin " + name, e);
            }
        }
    }
}
