/*
 * Wraps a FutureTask so it can be handed out where a ScheduledFuture or RunnableFuture is
 * expected. The run, get, cancel, isDone and isCancelled methods all delegate to the wrapped task,
 * so results, exceptions and cancellation follow FutureTask's rules.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledFutureTask2 implements RunnableFuture, ScheduledFuture {
    public final FutureTask task;

    @Override
    public final boolean cancel(boolean interrupt) {
        return task.cancel(interrupt);
    }

    @Override
    public final int compareTo(Object o) {
        // Ordering by delay is not supported: both compareTo and getDelay throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return task.get();
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return task.isDone();
    }

    @Override
    public final void run() {
        task.run();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }

    /**
     * In the Runnable form, get returns the given result once the runnable completes normally.
     */
    public ScheduledFutureTask2(Runnable task, Object result) {
        this.task = new FutureTask(task, result);
    }

    public ScheduledFutureTask2(Callable task) {
        this.task = new FutureTask(task);
    }

}
