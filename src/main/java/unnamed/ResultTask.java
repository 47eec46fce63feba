/*
 * Runs a Callable on a shared cached thread pool as soon as a task is built, and keeps one
 * ValueOrError outcome. setResult accepts only the first outcome, throwing on any later call, and
 * posts TaskRunnable7 to the main-thread handler. Listeners added later get a matching existing
 * outcome at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResultTask {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final LinkedHashSet failureListeners = new LinkedHashSet(1);

    public final LinkedHashSet successListeners = new LinkedHashSet(1);

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so an outcome set on a worker thread is visible to the listener methods.
     */
    public volatile ValueOrError result = null;

    public ResultTask(Callable callable) {
        executor.execute(new AsyncTaskFuture(this, callable, 0));
    }

    public final synchronized void addOnSuccessListener(MessageCallback un) {
        // A listener added after success is called right away on the caller's thread and is still
        // kept.
        if (this.result != null && this.result.value != null) {
            un.onResult(this.result.value);
        }
        this.successListeners.add(un);
    }

    public final synchronized void addOnFailureListener(MessageCallback un) {
        if (this.result != null && this.result.throwable != null) {
            un.onResult(this.result.throwable);
        }
        this.failureListeners.add(un);
    }

    public final void setResult(ValueOrError valueOrError) {
        if (this.result == null) {
            this.result = valueOrError;
            this.handler.post(new TaskRunnable7(this, 10));
            return;
        }
        throw new IllegalStateException("A task may only be set once.");
    }
}
