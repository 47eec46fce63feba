/*
 * Static helpers over android.util.Log that build the message by string concatenation. The String
 * variants join a prefix and a value. The StringBuilder variants append to the caller's builder
 * and log its full contents. The Throwable variants append the exception's message, and the Log.e
 * variants also pass a separate cause for the stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Logging helpers: a message is a prefix (a String or a StringBuilder holding the start of it)
 * and a value, logged under the tag given last; failures add the exception's message.
 */
public final class LogHelper {

    /**
     * Private so that no instances are created.
     */
    private LogHelper() {
    }

    /**
     * Returns the same builder for chaining. Null arguments are appended as "null".
     */
    public static StringBuilder appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static void logConcat(Object prefix, Object value, String tag) {
        // String.valueOf is needed to concatenate an Object prefix. A null prefix is logged as
        // "null".
        Log.d(tag, String.valueOf(prefix) + value);
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        // The value stays appended to the caller's builder after logging.
        Log.i(tag, sb.append(value).toString());
    }

    public static void warn(String prefix, Object value, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        // e only supplies the message text, while cause supplies the logged stack trace. The two
        // can be different throwables.
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void error(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logError(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logFailure(Throwable e, StringBuilder sb, String tag) {
        // Logs at warn level with only the message and no stack trace.
        Log.w(tag, sb.append(e.getMessage()).toString());
    }

    public static void warn(Throwable e, StringBuilder sb, String tag) {
        Log.w(tag, sb.append(e.getMessage()).toString());
    }
}
