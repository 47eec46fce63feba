package unnamed;

import android.util.Log;

import androidx.camera.core.Logger;

/**
 * The CameraX log helper under the name the CameraX-internal copies call it by: its calls go to
 * CameraX's own Logger, and the level checks to android.util.Log.
 */
public final class CameraLogger {
    private CameraLogger() {
    }

    public static void debug(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void logMessage(String tag, String message) {
        Logger.w(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.w(tag, message);
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static boolean isEnabled(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
