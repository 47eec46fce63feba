/*
 * Hands a MediaBrowserServiceCompat to MediaBrowserServiceBase and adds no behavior of its own.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceProxy extends MediaBrowserServiceBase {
    public MediaBrowserServiceProxy(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        super(mediaBrowserServiceCompat);
    }
}
