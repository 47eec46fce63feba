/*
 * Future that forwards listener registration, get, done checks and toString to a FutureDelegate
 * built around itself. On a successful cancel it clears fields of a weakly held q0 object. Because
 * the reference is weak, q0 can be collected while the future is pending, and then cancel only
 * cancels the delegate. isCancelled checks whether the delegate's stored value is a
 * CancellationMarker.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCancelFuture implements ObservableFuture {

    public final FutureDelegate delegate;

    public WeakCancelFuture(com.google.android.gms.internal.play_billing.q0 cancellationPropagator) {
        delegate = new FutureDelegate(this);
        // Held weakly so this future does not keep the propagator alive.
        ownerRef = new WeakReference<>(cancellationPropagator);
    }

    public final WeakReference<com.google.android.gms.internal.play_billing.q0> ownerRef;

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Read before cancelling. The cleanup runs only when delegate.cancel returns true and q0
        // is still reachable; otherwise q0 is untouched.
        com.google.android.gms.internal.play_billing.q0 propagator = ownerRef.get();
        boolean success = delegate.cancel(mayInterruptIfRunning);
        if (success && propagator != null) {
            // Clear the propagator's references once cancelled.
            propagator.a = null;
            propagator.b = null;
            propagator.c.u(null);
        }

        return success;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.value instanceof CancellationMarker;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
