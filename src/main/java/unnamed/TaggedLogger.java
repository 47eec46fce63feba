/*
 * Logs through android.util.Log, adding an optional prefix to each message. Whether a call logs is
 * decided by the tag fixed at construction, while the line itself is written under the tag passed
 * to that call.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag, String prefix) {
        // Rejects tags longer than 23 characters; for example, a 24-character tag throws
        // IllegalArgumentException. An empty prefix is stored as null, so addPrefix skips the
        // concatenation.
        if(!(tag.length() <= 23)) {
            Object[] args = new Object[] { tag, 23 };
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", args));
        } else {
            this.tag = tag;
            this.prefix = prefix == null||prefix.length()<=0?null:prefix;
        }
    }

    public final void logDebug(String tag, String message) {
        // Priorities 3 to 6 are Log.DEBUG, INFO, WARN and ERROR, and the message is built only
        // when that priority is enabled.
        if (Log.isLoggable(this.tag, 3)) {
            String s = this.addPrefix(message);
            Log.d(tag, s);
        }

    }

    public final void logInfo(String tag, String message) {
        if (Log.isLoggable(this.tag, 4)) {
            String s = this.addPrefix(message);
            Log.i(tag, s);
        }

    }

    public final void logWarning(String tag, String message) {
        if (Log.isLoggable(this.tag, 5)) {
            String s = this.addPrefix(message);
            Log.w(tag, s);
        }

    }

    public final void logError(String tag, String message) {
        if (Log.isLoggable(this.tag, 6)) {
            String s = this.addPrefix(message);
            Log.e(tag, s);
        }

    }

    public final void logErrorWithException(String tag, String message, Exception throwable) {
        if (Log.isLoggable(this.tag, 6)) {
            String s = this.addPrefix(message);
            Log.e(tag, s, throwable);
        }

    }

    public final String addPrefix(String message) {
        // With prefix "[net] " and message "up", the result is "[net] up"; without a prefix, the
        // message is returned unchanged.
        return this.prefix == null ? message : this.prefix.concat(message);
    }
}
