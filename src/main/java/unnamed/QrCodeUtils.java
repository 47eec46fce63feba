/*
 * Turns a scanned QR string into a prefix and value pair. A login link is tried first, then a
 * group-join link; any other string is split at its last slash. A parsing exception is logged and
 * the result is returned as constructed, and null input returns that result without logging.
 */
package unnamed;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.net.URLDecoder;

public abstract class QrCodeUtils {
    public static final int DEFAULT_VALUE = 0;

    public static WritableMap createMessageMap(String message) {
        WritableMap map = Arguments.createMap();
        map.putString("message", message);
        return map;
    }

    public static QrParseResult parseQrCode(String s) {
        QrParseResult result = new QrParseResult();
        if (s != null) {
            try {
                QrParseResult loginResult = parseLoginQr(s);
                if (loginResult != null) {
                    return loginResult;
                }

                String text = s.trim();
                QrParseResult groupResult = null;
                if (text.startsWith("exampleapp://group/join?gid=")) {
                    String groupId = text.substring("exampleapp://group/join?gid=".length()).trim();
                    try {
                        // A malformed escape is ignored, leaving groupId as the raw text that
                        // follows the prefix.
                        groupId = URLDecoder.decode(groupId, "UTF-8");
                    } catch (Exception ignored) {
                    }
                    // An id that is empty after trimming and decoding falls through to the slash
                    // split.
                    if (groupId.length() != 0) {
                        groupResult = new QrParseResult();
                        groupResult.prefix = "demoapp://join_group/";
                        groupResult.value = groupId;
                    }
                }

                if (groupResult != null) {
                    return groupResult;
                }

                // Fallback: split at the last '/' of the untrimmed input
                String prefix = s.substring(0, s.lastIndexOf("/") + 1);
                // For example, a/b/c gives prefix a/b/ and value c. With no slash, lastIndexOf
                // returns -1, so the prefix is empty and the value is the whole string.
                String value = s.substring(s.lastIndexOf("/") + 1);
                result.prefix = prefix;
                result.value = value;
            } catch (Exception e) {
                // s is known to be non-null here, so concat cannot fail.
                Log.w("j18", "无效的qrcodeStr=".concat(s));
            }
        }
        return result;
    }

    public static QrParseResult parseLoginQr(String raw) {
        String text = raw == null ? "" : raw.trim();
        // Returns null for any other input so that parseQrCode can try the remaining forms.
        if (!text.startsWith("https://app.example/#/login/index")) return null;

        int firstHash = text.indexOf("#");
        int lastHash = text.lastIndexOf("#");
        // The login prefix already contains one '#', so the payload must come after a later '#'
        // with at least one character following it. Input that ends in '#' or has only the one '#'
        // is rejected.
        if (lastHash <= firstHash || lastHash >= text.length() - 1) return null;

        String encoded = text.substring(lastHash + 1).trim();
        String decoded = encoded;
        try {
            // If decoding fails, the trimmed raw payload is used as is.
            decoded = URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception ignored) {
        }
        // An empty payload yields null rather than an empty value.
        if (decoded.length() == 0) return null;

        QrParseResult result = new QrParseResult();
        result.prefix = "demoapp://add_user/";
        result.value = decoded;
        return result;
    }
}
