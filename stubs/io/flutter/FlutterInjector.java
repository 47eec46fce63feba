// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

/** The process-wide pieces of the Flutter engine: its loader. */
public final class FlutterInjector {
    private static FlutterInjector instance;

    private final FlutterLoader flutterLoader = new FlutterLoader();

    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new FlutterInjector();
        }
        return instance;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }
}
