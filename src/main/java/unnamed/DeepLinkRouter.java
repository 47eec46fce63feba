package unnamed;

import android.net.Uri;

/**
 * Keeps the deep link that started the app until the app is ready to follow it.
 */
public final class DeepLinkRouter {
    public static volatile Uri pendingLink;

    public static void savePendingLink(Uri uri) {
        pendingLink = uri;
    }
}
