/*
 * Turns an incoming link into a pending meeting room id, stored in a volatile static field for the
 * main screen to read later; links that yield no id leave any earlier value in place.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

/**
 * The meeting room that a deep link (".../meeting...?room=<id>" or ".../meeting/<id>") asks to
 * join, kept until the main screen joins it.
 */
public final class MeetingDeepLink {
    public static volatile String pendingRoomId;

    public static void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (!"meeting".equalsIgnoreCase(uri.getHost()) && !path.contains("/meeting")) {
            return;
        }
        String roomId = uri.getQueryParameter("room");
        if (roomId == null || roomId.isEmpty()) {
            roomId = uri.getQueryParameter("roomId");
        }
        // The last fallback is the final path segment, unless that segment is "meeting" itself:
        // path "/meeting/42" yields "42", but a bare "/meeting" yields nothing.
        if ((roomId == null || roomId.isEmpty()) && uri.getLastPathSegment() != null
                && !"meeting".equalsIgnoreCase(uri.getLastPathSegment())) {
            roomId = uri.getLastPathSegment();
        }
        if (roomId != null && !roomId.isEmpty()) {
            Log.d("MeetingDeepLink", "pendingRoom: ".concat(roomId));
            pendingRoomId = roomId;
        }
    }
}
