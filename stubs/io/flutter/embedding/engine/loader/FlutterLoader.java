// Stand-in for the Flutter engine (io.flutter), which no registry serves. There are no native
// libraries or Dart assets to load: initialization only records that it happened.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private boolean initialized;

    public void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }
}
