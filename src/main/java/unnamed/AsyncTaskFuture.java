/*
 * FutureTask whose done hook passes the outcome to its owner, chosen by variant. Variant 0 treats
 * the owner as a ResultTask and hands it a ValueOrError. Any other variant treats it as a
 * BackgroundTask and posts the result unless that task's cancelled flag is set. FutureTask calls
 * done once the task completes, fails or is cancelled, so get here does not block.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask {
    public final int variant;
    public final Object owner;

    public AsyncTaskFuture(Object obj, Callable callable, int i) {
        super(callable);
        this.variant = i;
        this.owner = obj;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        int i = this.variant;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ResultTask resultTask = (ResultTask) obj;
                // A cancelled future delivers nothing to the ResultTask, and a failure becomes a
                // ValueOrError wrapping the exception.
                if (!isCancelled()) {
                    try {
                        resultTask.setResult((ValueOrError) get());
                        return;
                    } catch (InterruptedException | ExecutionException e) {
                        resultTask.setResult(new ValueOrError(e));
                        return;
                    }
                }
                return;
            default:
                BackgroundTask backgroundTask = (BackgroundTask) obj;
                AtomicBoolean atomicBoolean = backgroundTask.cancelled;
                try {
                    Object obj2 = get();
                    if (!atomicBoolean.get()) {
                        backgroundTask.postResult(obj2);
                        return;
                    }
                    return;
                } catch (InterruptedException e2) {
                    Log.w("AsyncTask", e2);
                    return;
                } catch (ExecutionException e3) {
                    // A failure inside the callable surfaces as a RuntimeException that carries
                    // the underlying cause.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e3.getCause());
                } catch (CancellationException unused) {
                    if (!atomicBoolean.get()) {
                        backgroundTask.postResult(null);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", th);
                }
        }
    }
}
