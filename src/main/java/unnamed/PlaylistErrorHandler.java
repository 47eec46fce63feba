/*
 * Listener on a PlaylistTracker that reacts to a failed playlist load. If there is no primary
 * snapshot yet, it counts the variants whose bundles are still excluded and asks for a fallback
 * selection. When the selection has type 2, it excludes the failed URI's bundle for the duration
 * returned. It always returns false.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;

public final class PlaylistErrorHandler implements PlaylistListener {
    public final PlaylistTracker playlistTracker;

    public PlaylistErrorHandler(PlaylistTracker playlistTracker) {
        this.playlistTracker = playlistTracker;
    }

    @Override // unnamed.PlaylistListener
    public final void removeListener() {
        playlistTracker.listeners.remove(this);
    }

    @Override // unnamed.PlaylistListener
    public final boolean onPlaylistError(Uri uri, VariantHolder errorInfo, boolean z) {
        PlaylistTracker tracker = this.playlistTracker;
        HashMap bundles = tracker.playlistBundles;
        // Once a primary snapshot exists, errors are left alone here.
        if (tracker.primarySnapshot != null) {
            return false;
        }
        long nowMs = SystemClock.elapsedRealtime();
        MultivariantPlaylist playlist = tracker.multivariantPlaylist;
        int sdkInt = PlatformUtil.sdkInt;
        List variants = playlist.variants;
        int excludedCount = 0;
        for (int i = 0; i < variants.size(); i++) {
            PlaylistBundle bundle = (PlaylistBundle) bundles.get(((PlaylistVariant) variants.get(i)).url);
            // A variant counts as excluded only while now is before its excludeUntilMs; a variant
            // with no bundle is not counted.
            if (bundle != null && nowMs < bundle.excludeUntilMs) {
                excludedCount++;
            }
        }
        FallbackOptions options = new FallbackOptions(1, 0, tracker.multivariantPlaylist.variants.size(), excludedCount);
        FallbackSelection selection = CameraSessionResult.getFallbackSelection(options, errorInfo);
        // Only selection type 2 excludes anything, and only when the failing URI has a bundle.
        if (selection != null && selection.type == 2) {
            PlaylistBundle failedBundle = (PlaylistBundle) bundles.get(uri);
            if (failedBundle != null) {
                PlaylistBundle.exclude(failedBundle, selection.exclusionDurationMs);
            }
        }
        return false;
    }
}
