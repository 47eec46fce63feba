/*
 * Forwards WebRTC renderer callbacks to the module object. A first frame posts a
 * FirstFrameRunnable. A change in size or rotation updates the module's fields under a lock, then
 * posts follow-up work only when a value actually changed.
 */
package unnamed;

import org.webrtc.RendererCommon;

public final class RendererEventsForwarder implements RendererCommon.RendererEvents {
    public final com.oney.WebRTCModule.d module;

    public RendererEventsForwarder(com.oney.WebRTCModule.d module) {
        this.module = module;
    }

    @Override
    public final void onFirstFrameRendered() {
        com.oney.WebRTCModule.d view = this.module;
        view.post(new FirstFrameRunnable(view, 2));
    }

    @Override
    public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        com.oney.WebRTCModule.d view = this.module;
        Object lock = view.d;
        boolean changed = false;
        // While holding the monitor taken from d, videoHeight is stored in a, rotation in b and
        // videoWidth in c.
        synchronized(lock) {
            if(view.a != videoHeight) {
                view.a = videoHeight;
                changed = true;
            }

            if(view.b != rotation) {
                view.b = rotation;
                changed = true;
            }

            if(view.c != videoWidth) {
                view.c = videoWidth;
                changed = true;
            }
        }

        // The posts happen after the lock is released, and a callback that repeats the stored
        // values posts nothing. The Event is posted only when m is true.
        if(changed) {
            view.post(view.h);
            if(view.m) {
                view.post(new Event(videoWidth, videoHeight, 7, view));
            }
        }

    }
}
