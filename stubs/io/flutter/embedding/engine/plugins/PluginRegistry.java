// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.embedding.engine.plugins;

/** An engine's plugins, one instance per class. */
public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);
}
