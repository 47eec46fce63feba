package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Engines kept in FlutterEngineCache under an id, so a Flutter page keeps its Dart state between
 * launches. The first call for an id makes the engine on the application context and starts the
 * given Dart entrypoint on it.
 */
public final class FlutterEngineProvider {

    public static synchronized FlutterEngine getEngine(Context context, String engineId, String entrypoint) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            engine = new FlutterEngine(context.getApplicationContext());
            engine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint("flutter_assets", entrypoint));
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
        return engine;
    }
}
