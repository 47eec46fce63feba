/*
 * Runs one Choreographer frame callback that acts on kind. Kind 0 posts a runnable to a ViewPager2
 * and clears ModuleInstallFeatures.moduleInstallClient. Kind 1 runs a Runnable. Kind 2 drains
 * FrameCallbackManager's queues. Any other kind passes the frame time to RenderSynchronizer.
 * target must have the type its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.Choreographer;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayDeque;

import org.webrtc.RenderSynchronizer;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long j) {
        switch (kind) {
            case 0: {
                View viewPager2 = (ViewPager2) target;
                viewPager2.post(new DispatchRunnable10(viewPager2, 15));
                ModuleInstallFeatures.moduleInstallClient = null;
                return;
            }
            case 1: {
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;
            }
            case 2: {
                FrameCallbackManager frameCallbackManager = (FrameCallbackManager) target;
                // The lock on callbackQueues is held while the queued callbacks run, so another
                // thread that queues or removes a callback waits until this frame finishes.
                synchronized (frameCallbackManager.callbackQueues) {
                    frameCallbackManager.isFrameCallbackPosted = false;
                    // Queues are drained in index order, so callbacks in lower-index queues run
                    // first within a frame.
                    for (int type = 0; type < frameCallbackManager.callbackQueues.length; ++type) {
                        ArrayDeque<Choreographer.FrameCallback> arrayDeque = frameCallbackManager.callbackQueues[type];
                        // The size is read before polling, so the loop polls exactly that many
                        // times; with 3 queued, 3 polls run even if a callback queues more during
                        // the loop.
                        int callbackNumber = arrayDeque.size();
                        for (int i = 0; i < callbackNumber; ++i) {
                            Choreographer.FrameCallback frameCallback = arrayDeque.pollFirst();
                            if (frameCallback != null) {
                                frameCallback.doFrame(j);
                                // The count drops only when a callback actually ran; a null poll
                                // logs instead and leaves the count alone.
                                --frameCallbackManager.callbackCount;
                                continue;
                            }
                            ReactLogger.log("ReactNative", "Tried to execute non-existent frame callback");
                        }
                    }
                    frameCallbackManager.maybeRemoveFrameCallback();
                }
                return;
            }
            default: {
                RenderSynchronizer.b((RenderSynchronizer) target, j);
                return;
            }
        }
    }
}
