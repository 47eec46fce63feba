package unnamed;

import android.util.Log;

/**
 * Logging helpers: debug takes a prefix, a value and the tag; log takes a tag (or a priority) and
 * a message.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** priority is one of Log.VERBOSE .. Log.ASSERT. */
    public static void log(int priority, String message) {
        Log.println(priority, "LogUtil", message);
    }
}
