/*
 * Multiplexes React Native frame callbacks onto one Choreographer frame callback. Callbacks wait
 * in per-type queues, and a running count tracks how many are queued. The shared dispatcher is
 * posted when the first callback arrives and removed once the count returns to zero. Choreographer
 * setup happens on the UI thread, and posting is retried there until the holder exists. Queue and
 * count changes in add and remove happen under the queues array's lock.
 */
package unnamed;

import android.view.Choreographer;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.ReactChoreographer;

import java.util.ArrayDeque;

public final class FrameCallbackManager {
    public static FrameCallbackManager instance;
    /**
     * One deque per CallbackType, indexed by the type's order value.
     */
    public final ArrayDeque[] callbackQueues;
    public final FrameCallbackDispatcher frameCallback;
    /**
     * Prevents posting the dispatcher twice; it is set only after a real post.
     */
    public boolean isFrameCallbackPosted;
    public MixedCallbackAdapter choreographerHolder;
    public int callbackCount;

    public FrameCallbackManager(final VariantFactory factory) {
        super();
        final int length = ReactChoreographer.CallbackType.getEntries().size();
        final ArrayDeque[] arr = new ArrayDeque[length];
        int index = 0;

        while (index < length) {
            arr[index++] = new ArrayDeque();
        }

        this.callbackQueues = arr;
        // The queues exist before the UI-thread setup is scheduled, so addCallback can run before
        // the Choreographer is ready.
        this.frameCallback = new FrameCallbackDispatcher(this, 2);

        UiThreadUtil.runOnUiThread(new ChoreographerInitRunnable(this, factory));
    }

    /**
     * Clears the posted flag even when no holder exists, so the next add posts again.
     */
    public final void maybeRemoveFrameCallback() {
        Assertions.assertCondition(this.callbackCount >= 0);
        if (this.callbackCount == 0 && this.isFrameCallbackPosted) {
            MixedCallbackAdapter holder = this.choreographerHolder;
            if (holder != null) {
                final FrameCallbackDispatcher callback = this.frameCallback;
                MaterialUtils.checkNotNullParameter(callback, "callback");
                ((Choreographer) holder.choreographer).removeFrameCallback(callback);
            }

            this.isFrameCallbackPosted = false;
        }
    }

    public final void addCallback(ReactChoreographer.CallbackType type, Choreographer.FrameCallback callback) {
        MaterialUtils.checkNotNullParameter(type, "type");
        MaterialUtils.checkNotNullParameter(callback, "callback");
        final ArrayDeque[] queues = this.callbackQueues;
        synchronized (queues) {
            queues[type.getOrder$ReactAndroid_release()].addLast(callback);
            Assertions.assertCondition(++this.callbackCount > 0);
            this.postFrameCallbackIfNeeded();
        }
    }

    /**
     * Without a holder this only schedules setup and returns with the flag still false, leaving
     * the post to a later call.
     */
    public final void postFrameCallbackIfNeeded() {
        if (!this.isFrameCallbackPosted) {
            MixedCallbackAdapter holder = this.choreographerHolder;
            if (holder == null) {
                UiThreadUtil.runOnUiThread(new ChoreographerInitRunnable(this));
                return;
            }

            final FrameCallbackDispatcher callback = this.frameCallback;
            MaterialUtils.checkNotNullParameter(callback, "callback");
            ((Choreographer) holder.choreographer).postFrameCallback(callback);
            this.isFrameCallbackPosted = true;
        }

    }

    public final void removeCallback(ReactChoreographer.CallbackType type, Choreographer.FrameCallback callback) {
        MaterialUtils.checkNotNullParameter(type, "type");
        final ArrayDeque[] queues = callbackQueues;
        synchronized (queues) {
            // Only a callback actually found is counted down, which keeps callbackCount equal to
            // the queued total; removing an unknown one just logs a warning.
            if (callbackQueues[type.getOrder$ReactAndroid_release()].removeFirstOccurrence(callback)) {
                this.callbackCount--;
                this.maybeRemoveFrameCallback();
            } else {
                ReactLog.warn("ReactNative", "Tried to remove non-existent frame callback");
            }
        }
    }
}
