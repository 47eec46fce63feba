/*
 * Contract for a DRM session manager used in playback. Implementers must supply acquireSession,
 * getCryptoType and setPlayer. By default, getSessionReference returns Releasable.EMPTY, and
 * prepare and release do nothing.
 */
package unnamed;

import android.os.Looper;

public interface DrmSessionManagerBase {
    no1 DEFAULT = new no1();

    PendingTask acquireSession(ListenerNotifier eventDispatcher, androidx.media3.common.b format);

    int getCryptoType(androidx.media3.common.b format);

    default Releasable getSessionReference(ListenerNotifier eventDispatcher, androidx.media3.common.b format) {
        return Releasable.EMPTY;
    }

    default void prepare() {}

    default void release() {}

    void setPlayer(Looper playbackLooper, SessionResult playerId);
}
