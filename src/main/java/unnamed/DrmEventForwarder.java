/*
 * Re-posts each MediaDrm event on a Handler taken from the handlerSource's target (cast to
 * ReleaseOwner), as a message whose what is the event code and whose obj is the session id; the
 * extra value and data bytes are not passed on.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

import java.util.Objects;

/**
 * 将MediaDrm事件转发到Handler
 */
public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final DrmSession owner;
    public final MultiDispatcher handlerSource;

    public DrmEventForwarder(DrmSession owner, MultiDispatcher handlerSource) {
        this.owner = owner;
        this.handlerSource = handlerSource;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        owner.getClass();
        Handler  handler = ((ReleaseOwner)handlerSource.target).handler;
        Objects.requireNonNull(handler);
        handler.obtainMessage(event, sessionId).sendToTarget();
    }

}
