/*
 * Future that is already finished when created. It reports done, cannot be cancelled and ignores
 * listener removal, and its await calls return at once unless the thread is interrupted. A
 * listener added later is notified immediately on the event loop thread, or otherwise handed to
 * the executor as a PendingTask.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class CompletedFuture extends OperationResult {

    public final ThreadCheck eventExecutor;

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public NettyFuture removeListener(CompletionListener maybe) {
        return this;
    }

    @Override
    public NettyFuture addListener(CompletionListener listener) {
        ThreadCheck executor = getEventExecutor();
        EventLogger logger = io.netty.util.concurrent.a.g;
        ObjectChecks.checkNotNull(executor, "eventExecutor");
        EventExecutorBase loop = (EventExecutorBase) executor;
        // Direct notification happens only on the loop's own thread, and only while the per-thread
        // listener depth is below the static value it is compared with. The finally block restores
        // the depth, so a throwing listener does not leave it raised.
        if (loop.inEventLoop()) {
            // notify directly unless the listener stack is already too deep
            ThreadLocalState state = ThreadLocalState.current();
            int depth = state.listenerStackDepth;
            if (depth < io.netty.util.concurrent.a.i) {
                state.listenerStackDepth = depth + 1;
                try {
                    io.netty.util.concurrent.a.y(this, listener);
                } finally {
                    state.listenerStackDepth = depth;
                }
                return this;
            }
        }
        // Otherwise the notification is queued. If the executor rejects it, the failure is logged
        // and this future is still returned.
        PendingTask task = new PendingTask(18, this, listener);
        try {
            loop.execute(task);
            return this;
        } catch (Throwable e) {
            io.netty.util.concurrent.a.h.error("Failed to submit a listener notification task. Event loop shut down?",
                    e);
            return this;
        }
    }

    @Override
    public NettyFuture await() throws InterruptedException {
        // Checking and clearing the interrupt flag is the only work, since the result already
        // exists.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return this;
    }

    @Override
    public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        return true;
    }

    public CompletedFuture(ThreadCheck eventExecutor) {
        this.eventExecutor = eventExecutor;
    }

    public ThreadCheck getEventExecutor() {
        return eventExecutor;
    }
}
