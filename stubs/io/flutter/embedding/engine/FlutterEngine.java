// Stand-in for the Flutter engine (io.flutter), which no registry serves. It holds what the app
// uses of an engine (the Dart executor with its messenger, the plugins, the lifecycle channel);
// no Dart runs and nothing is rendered.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final FlutterEngineConnectionRegistry pluginRegistry;
    private final LifecycleChannel lifecycleChannel;

    public FlutterEngine(Context context) {
        dartExecutor = new DartExecutor();
        lifecycleChannel = new LifecycleChannel(dartExecutor);
        pluginRegistry = new FlutterEngineConnectionRegistry(this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    /** The plugin registry's activity side, which the hosting activity or fragment attaches. */
    public FlutterEngineConnectionRegistry getActivityControlSurface() {
        return pluginRegistry;
    }

    /** Detaches every plugin and stops the messenger; the engine is unusable afterwards. */
    public void destroy() {
        pluginRegistry.destroy();
        dartExecutor.onDetachedFromJNI();
    }
}
