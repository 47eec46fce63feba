/*
 * Builds log and UI text by string concatenation, either into a new String or by appending to a
 * StringBuilder the caller passes in, and writes the result to Android's log at debug, info, warn
 * or error level. Many methods are same-bodied variants under different names or argument orders.
 * The StringBuilder variants change the caller's builder, so what they append stays in it after
 * the call. The error variants add the message of one throwable to the text and can log the stack
 * trace of another. The file also trims the text of a TextView and puts one or two entries into a
 * new HashMap.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;

/**
 * String-building and logging helpers: a message is assembled from a prefix (a String or a
 * StringBuilder already holding the start of it) and the parts that follow, then logged under a
 * tag or returned.
 */
public final class LogUtils {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private LogUtils() {
    }

    // ---- building ----

    public static StringBuilder appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        // The caller's builder is returned after the append, so more calls can be chained onto it;
        // null arguments are appended as "null".
        return sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder appendParts(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    /** Appends value and the closing character and returns the finished text. */
    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        // The char is appended as a character, not as its number: a builder holding "id=" with
        // value 7 and end ')' gives "id=7)".
        return sb.append(value).append(end).toString();
    }

    public static String buildMessage(String prefix, Object value, char end) {
        // Because prefix is a String, each + joins text. Value 3 with prefix "n=" and end ';'
        // gives "n=3;"; a null prefix or value shows as "null".
        return prefix + value + end;
    }

    public static String buildMessage(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String prefix, Object value, char end) {
        return prefix + value + end;
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        // The leading "" makes every + a string join; without it, 1 + 2 would first be added as
        // numbers. With it, 1, 2, "a", null, 'b' give "12anullb".
        return "" + a + b + c + d + e;
    }

    public static String concatAll(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String format(String prefix, Object value, char end) {
        return prefix + value + end;
    }

    public static String format(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String formatIndexMessage(int index, String prefix, String suffix) {
        // Index 4 with prefix "item " and suffix " missing" gives "item 4 missing".
        return prefix + index + suffix;
    }

    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String n(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static String messageFor(Class<?> cls, String prefix) {
        return prefix + cls;
    }

    public static String withClassName(Class<?> cls, String prefix) {
        return prefix + cls;
    }

    public static HashMap hashMapOf(String key, Object value) {
        // The map is new on each call and holds exactly the one entry; HashMap accepts a null key
        // or value.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap mapOf(String key, Object value) {
        return hashMapOf(key, value);
    }

    /** Alternating names and values as request parameters. */
    public static HashMap<String, String> toParams(String k1, String v1, String k2, String v2) {
        // When k1 equals k2, the second put replaces the first value, leaving one entry.
        HashMap<String, String> params = new HashMap<>();
        params.put(k1, v1);
        params.put(k2, v2);
        return params;
    }

    // ---- text of input views (trimmed) ----

    public static String getText(TextView view) {
        // trim drops leading and trailing whitespace, so a field holding only spaces reads as "".
        return view.getText().toString().trim();
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static String textOf(TextView view) {
        return getText(view);
    }

    public static String readText(TextView view) {
        return getText(view);
    }

    // ---- logging: prefix, then value, under tag ----

    public static void debug(Object prefix, Object value, String tag) {
        // String.valueOf turns a null prefix into "null", so the message never fails on a null
        // prefix or value.
        Log.d(tag, String.valueOf(prefix) + value);
    }

    public static void log(Object prefix, Object value, String tag) {
        Log.d(tag, String.valueOf(prefix) + value);
    }

    public static void logConcat(Object prefix, Object value, String tag) {
        Log.d(tag, String.valueOf(prefix) + value);
    }

    public static void logAppended(StringBuilder sb, Object value, String tag) {
        // The value stays appended in the caller's builder. Calling twice on a builder holding
        // "id=" with 5, then 6, logs "id=5" and then "id=56".
        Log.d(tag, sb.append(value).toString());
    }

    public static void logWithPrefix(StringBuilder sb, Object value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }

    public static void logWithValue(Object prefix, Object value, String tag) {
        Log.d(tag, String.valueOf(prefix) + value);
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        // Same append as the debug variants, but the line is logged at info level.
        Log.i(tag, sb.append(value).toString());
    }

    public static void logInfo(StringBuilder sb, Object value, String tag) {
        Log.i(tag, sb.append(value).toString());
    }

    public static void warn(int value, String prefix, String tag) {
        // The int is joined after the prefix: 404 with prefix "code " logs "code 404" at warn
        // level.
        Log.w(tag, prefix + value);
    }

    public static void warn(String prefix, Object value, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void warn(StringBuilder sb, String suffix, String tag) {
        // Appends the suffix to the caller's builder and logs the result at warn level.
        Log.w(tag, sb.append(suffix).toString());
    }

    // ---- logging a failure: the prefix gets the exception's message ----

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        // The text is built from e's message, and the stack trace comes from cause, which may be a
        // different throwable. e must be non-null, and a null message is appended as "null".
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void error(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logError(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logException(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logFailure(Throwable e, StringBuilder sb, String tag) {
        // Logged at warn level with no throwable, so no stack trace is written.
        Log.w(tag, sb.append(e.getMessage()).toString());
    }

    public static void logFailure(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        // Same as the four error variants above: the line is logged at error level with cause's
        // stack trace.
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void warnWithMessage(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        // Warn level, but unlike the three-argument logFailure it also writes cause's stack trace.
        Log.w(tag, sb.append(e.getMessage()).toString(), cause);
    }
}
