/*
 * Limits how many tasks run at once on an underlying dispatcher to parallelism. dispatch queues
 * the task, claims a worker slot under a lock if one is free, and sends the next queued task to
 * the underlying dispatcher. takeNextTask either returns work or gives the slot back. The worker
 * count, task queue and lock are shared by both paths. Delay requests go to the underlying
 * dispatcher when it implements Delay and to DefaultDelay otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcherBase implements Delay {
    /**
     * The updater works on the volatile int declared below by name, so renaming that field breaks
     * construction of this class.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;
    public final Delay delay;
    public final CoroutineDispatcherBase dispatcher;
    public final int parallelism;
    public final LockFreeTaskQueue queue;
    public final Object lock;

    public LimitedDispatcher(CoroutineDispatcherBase coroutineDispatcherBase, int i) {
        Delay delay = coroutineDispatcherBase instanceof Delay ? (Delay) coroutineDispatcherBase : null;
        this.delay = delay == null ? DefaultDelay.INSTANCE : delay;
        this.dispatcher = coroutineDispatcherBase;
        this.parallelism = i;
        this.queue = new LockFreeTaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // The task is queued before the slot check, so even when every slot is busy it waits in
        // the queue for takeNextTask.
        this.queue.addLast(runnable);
        // The unlocked read is a fast path; the recheck under the lock stops two callers from both
        // taking the last slot, e.g. with parallelism 2 and two running, the call returns and the
        // task stays queued.
        if (runningWorkersUpdater.get(this) < this.parallelism) {
            synchronized (this.lock) {
                if (runningWorkersUpdater.get(this) >= this.parallelism) {
                    return;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
            // This may return another queued task than the one just added, or null, in which case
            // takeNextTask has already released the slot.
            Runnable runnableTakeNextTask = takeNextTask();
            if (runnableTakeNextTask != null) {
                try {
                    DispatchRunnable8 dispatchRunnable8 = new DispatchRunnable8(this, 20, runnableTakeNextTask, false);
                    CoroutineDispatch.dispatchSafely(this.dispatcher, this, dispatchRunnable8);
                    return;
                } catch (Throwable th) {
                    // Give the worker slot back when the dispatch fails.
                    runningWorkersUpdater.decrementAndGet(this);
                    throw th;
                }
            }
        }
    }

    public final Runnable takeNextTask() {
        // When the queue looks empty, the slot is released under the lock and the size rechecked;
        // if a task slipped in meanwhile, the slot is retaken and the loop polls again, so a task
        // queued while the count was at the limit is not left behind.
        while (true) {
            Runnable runnableD = (Runnable) this.queue.removeFirstOrNull();
            if (runnableD != null) {
                return runnableD;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final void scheduleResumeAfterDelay(long j, CancellableContinuation cancellableContinuation) {
        this.delay.scheduleResumeAfterDelay(j, cancellableContinuation);
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long j, TimeUnit2 timeUnit2, CoroutineContext coroutineContext) {
        return this.delay.invokeOnTimeout(j, timeUnit2, coroutineContext);
    }

    @Override
    public final String toString() {
        // Produces the underlying dispatcher's text followed by .limitedParallelism(, the
        // parallelism value and a closing parenthesis.
        return StringBuilderHelper.appendWithSuffix(new StringBuilder().append(this.dispatcher).append(".limitedParallelism("), this.parallelism, ')');
    }
}
