// Stand-in for the flutter_webrtc Flutter plugin's entry class (the app's copy lives under
// com.valsaza.webrtc), which no registry serves. MyFlutterMethodHandler finds the attached
// instance (engine registry or sharedSingleton) and hands the current activity to its
// methodCallHandler by reflection.
package com.valsaza.webrtc;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterWebRTCPlugin implements FlutterPlugin {
    /** The instance last attached to an engine. */
    public static FlutterWebRTCPlugin sharedSingleton;

    private MethodCallHandler methodCallHandler;

    public FlutterWebRTCPlugin() {
        sharedSingleton = this;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        methodCallHandler = new MethodCallHandler();
        sharedSingleton = this;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        methodCallHandler = null;
    }

    /** Holds the activity the plugin's calls run against. */
    public static class MethodCallHandler {
        private Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }
    }
}
