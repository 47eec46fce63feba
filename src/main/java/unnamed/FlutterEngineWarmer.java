package unnamed;

import android.content.Context;

import io.flutter.FlutterInjector;

/**
 * Starts the Flutter loader early, off the first Flutter screen's path; engines themselves are made
 * when a screen needs one.
 */
public final class FlutterEngineWarmer {

    public static void prewarm(Context context) {
        FlutterInjector.instance().flutterLoader().startInitialization(context.getApplicationContext());
    }
}
