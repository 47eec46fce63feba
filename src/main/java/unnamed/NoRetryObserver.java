/*
 * An ObserverBase whose shouldRetry returns false for every throwable it is given.
 */
package unnamed;

public final class NoRetryObserver extends ObserverBase {
    @Override // unnamed.ObserverBase
    public final boolean shouldRetry(Throwable th) {
        return false;
    }

    public NoRetryObserver(ObserverSource observerSource, CoroutineContext coroutineContext) {
        super(observerSource, coroutineContext);
    }
}
