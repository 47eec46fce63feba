// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    static final String EXTRA_BACKGROUND_MODE = "background_mode";

    private FlutterActivityLaunchConfigs() {
    }

    /** Whether a Flutter activity's window is opaque or shows what lies under it. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
