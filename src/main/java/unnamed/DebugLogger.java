/*
 * Static helpers that join values with StringBuilder.append or string concatenation; the log
 * methods write the result at debug, info, warn or error level. Several methods are exact twins
 * that differ only by name. A null part appears as the text "null" in every one of them. Methods
 * taking a StringBuilder append to it and so change the caller's builder.
 */
package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * String-building and logging helpers: parts are joined in the order given, a prefix may be a
 * String or a StringBuilder holding the start of the text, and the log calls take the tag last.
 */
public final class DebugLogger {

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private DebugLogger() {
    }

    // ---- building ----

    public static String append(StringBuilder sb, Object value, String end) {
        // The builder keeps the appended text after the returned String is made.
        return sb.append(value).append(end).toString();
    }

    public static StringBuilder appendAll(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c);
    }

    public static StringBuilder appendParts(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String buildMessage(String prefix, Object value) {
        // format(prefix, value) produces the same String.
        return prefix + value;
    }

    public static StringBuilder buildMessage(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * value comes first in the arguments but lands between prefix and suffix: (7, "n=", "!") gives
     * "n=7!".
     */
    public static String buildMessage(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String concat(Object a, Object b) {
        // The leading empty string forces string concatenation, since Object + Object would not
        // compile.
        return "" + a + b;
    }

    /**
     * Unlike the two-part concat, this returns the unfinished builder for further appends.
     */
    public static StringBuilder concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static String concatAll(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static StringBuilder concatAll(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatParts(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    public static String join(Object a, Object b) {
        return "" + a + b;
    }

    public static String join(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static StringBuilder joinToBuilder(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder prefixedBuilder(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Five parts as one String: ("a", 1, 'b', null, 2L) gives "a1bnull2".
     */
    public static String r(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String withSuffix(String s, String suffix) {
        return s + suffix;
    }

    /** An unmodifiable copy of the map. */
    public static Map copyOf(Map map) {
        // Copying into a HashMap first means later changes to map do not show through; the copy's
        // iteration order follows HashMap, not the source.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** Each number as a key string in radix 36. */
    public static String[] toKeys(int... values) {
        String[] keys = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Character.MAX_RADIX is 36, so digits run 0-9 then a-z: 35 gives "z", 36 gives "10",
            // -36 gives "-10".
            keys[i] = Integer.toString(values[i], Character.MAX_RADIX);
        }
        return keys;
    }

    // ---- logging: parts in order, tag last ----

    public static void log(Object a, Object b, Object c, String tag) {
        // Debug level; logConcat matches it, while logJoined and logParts log the same text at
        // warn level.
        Log.d(tag, "" + a + b + c);
    }

    public static void logConcat(Object a, Object b, Object c, String tag) {
        Log.d(tag, "" + a + b + c);
    }

    public static void logJoined(Object a, Object b, Object c, String tag) {
        Log.w(tag, "" + a + b + c);
    }

    public static void logParts(Object a, Object b, Object c, String tag) {
        Log.w(tag, "" + a + b + c);
    }

    public static void logInfo(Object a, Object b, Object c, String tag) {
        Log.i(tag, "" + a + b + c);
    }

    public static void logAppended(StringBuilder sb, Object value, String tag) {
        // Appends value to sb before logging, leaving the caller's builder changed.
        Log.d(tag, sb.append(value).toString());
    }

    /** value is logged after the prefix. */
    public static void logLine(int value, String prefix, String tag) {
        // Info level; logInt and logWithCode log at debug, and the three after them at warn.
        Log.i(tag, prefix + value);
    }

    public static void logInt(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logWithCode(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logRequest(int value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void logUnexpected(int value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void logUnexpectedRequest(int value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }

    // ---- logging a failure: the prefix gets the exception's message ----

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        // getMessage may be null, in which case "null" is appended. The throwable is also passed,
        // so its stack trace is logged.
        Log.e(tag, sb.append(e.getMessage()).toString(), e);
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        Log.e(tag, sb.append(e.getMessage()).toString(), e);
    }

    public static void logFailure(Throwable e, StringBuilder sb, String tag) {
        // Like logError but at warn level.
        Log.w(tag, sb.append(e.getMessage()).toString(), e);
    }
}
