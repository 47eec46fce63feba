/*
 * Static helpers for three jobs: zigzag decoding of an int, pulling a digit-only number out of a
 * message, and storing a per-group admin flag as "1" or "0" in LoginInfoStore under a fixed prefix
 * plus the group id.
 */
package unnamed;

import android.content.Context;

public abstract class AdminFlagUtils {
    public static int zigzagDecode(int value) {
        // Unsigned shift plus a sign mask from the low bit: 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0
        // = 2.
        return (value >>> 1) ^ (-(value & 1));
    }

    public static String parseNumberAfter(String errorMessage, String keyword) {
        int keywordIndex;
        int startIndex;
        int endIndex;
        String number;
        int i;

        keywordIndex = errorMessage.lastIndexOf(keyword);
        if (keywordIndex >= 0) {
            startIndex = keywordIndex + keyword.length();
            endIndex = errorMessage.indexOf("\uff09", startIndex);

            if (endIndex > startIndex) {
                // Takes the text between the last keyword and the next closing delimiter, trimmed;
                // any non-digit, including a minus sign, or an all-blank result yields null.
                number = errorMessage.substring(startIndex, endIndex).trim();
                i = 0;

                while (i < number.length()) {
                    if (number.charAt(i) < '0' || number.charAt(i) > '9') {
                        return null;
                    }
                    i++;
                }

                if (!number.isEmpty()) {
                    return number;
                }
            }
        }

        return null;
    }

    public static void setAdmin(Context context, String groupId, boolean isAdmin) {
        if (context == null || groupId == null || groupId.isEmpty()) {
            return;
        }
        LoginInfoStore.putString(context, "__g_my_is_admin__" + groupId, isAdmin ? "1" : "0");
    }

    public static boolean isAdmin(Context context, String groupId) {
        if (context != null && groupId != null && !groupId.isEmpty()) {
            return "1".equals(LoginInfoStore.getString(context, "__g_my_is_admin__" + groupId, "0"));
        } else {
            return false;
        }
    }
}
