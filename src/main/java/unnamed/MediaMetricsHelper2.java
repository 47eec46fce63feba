/*
 * Creates the playback log session for a player. It asks the system media-metrics service for a
 * new playback session, wraps it in a PlaybackMetricsCollector and returns its session id with the
 * given prefix. When the service is missing it returns LOG_SESSION_ID_NONE instead.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public abstract class MediaMetricsHelper2 {
    public static SessionResult createSessionId(Context context, PlayerCore player, boolean logSessionId, String sessionIdPrefix) {
        PlaybackMetricsCollector sessionId;
        MediaMetricsManager systemService = (MediaMetricsManager) context.getSystemService("media_metrics");
        if (systemService == null) {
            sessionId = null;
        } else {
            sessionId = new PlaybackMetricsCollector(context, systemService.createPlaybackSession());
        }
        if (sessionId == null) {
            Logger3.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new SessionResult(LogSessionId.LOG_SESSION_ID_NONE, sessionIdPrefix);
        }
        // The collector is registered as a player listener only on request; the session id is
        // returned either way.
        if (logSessionId) {
            player.errorDispatcher.listeners.add(sessionId);
        }
        return new SessionResult(sessionId.playbackSession.getSessionId(), sessionIdPrefix);
    }
}
