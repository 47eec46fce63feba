/*
 * Small state machine that lets a cancellation interrupt the thread that created this node, racing
 * against that thread releasing its disposable handle. The int state moves from 0 to 1 when the
 * owner releases first. It moves from 0 to 2 and then to 3 when the cancellation wins. Both paths
 * start with compare-and-set from 0, so only one of them can win. Any other value is rejected with
 * IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class BlockingThreadState extends JobNode {
    public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(BlockingThreadState.class, "_state$volatile");
    private volatile int _state$volatile;
    public DisposableHandle disposable;
    /**
     * Captured at construction, so the object must be created on the thread that a cancellation
     * should interrupt.
     */
    public final Thread thread;

    public BlockingThreadState() {
        this.thread = Thread.currentThread();
    }

    public static void illegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    @Override
    public final boolean isInterruptible() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int i;
        do {
            atomicIntegerFieldUpdater = STATE_UPDATER;
            i = atomicIntegerFieldUpdater.get(this);
            if (i != 0) {
                // State 1 means the owner has already released, and 2 or 3 mean a cancellation
                // already ran, so nothing more happens.
                if (i == 1 || i == 2 || i == 3) {
                    return;
                }
                illegalState(i);
                throw null;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, i, 2));
        this.thread.interrupt();
        // Moving to 3 only after interrupt() signals to releaseDisposable that the interrupt has
        // been delivered.
        atomicIntegerFieldUpdater.set(this, 3);
    }

    public final void releaseDisposable() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = STATE_UPDATER;
            int i = atomicIntegerFieldUpdater.get(this);
            if (i != 0) {
                // A cancellation is mid-interrupt, so this spins until the state reaches 3;
                // otherwise the flag could be cleared before the interrupt lands.
                if (i == 2) {
                    continue;
                } else if (i != 3) {
                    illegalState(i);
                    throw null;
                } else {
                    // Thread.interrupted() clears the calling thread's flag, which undoes the
                    // cancellation's interrupt when this runs on the captured thread.
                    Thread.interrupted();
                    return;
                }
            } else if (atomicIntegerFieldUpdater.compareAndSet(this, i, 1)) {
                DisposableHandle disposableHandle = this.disposable;
                if (disposableHandle != null) {
                    disposableHandle.dispose();
                    return;
                }
                return;
            }
        }
    }
}
