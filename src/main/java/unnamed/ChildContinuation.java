/*
 * Job node linking a continuation to its job: a cancel cause goes to the job's childCancelled, and
 * on invocation the job is passed to the continuation's q.
 */
package unnamed;

public final class ChildContinuation extends JobNode implements CancellableJob {
    public final kotlinx.coroutines.c continuation;

    public ChildContinuation(kotlinx.coroutines.c continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean tryCancel(Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    public final boolean handlesChildCancel() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        continuation.q(getJob());
    }
}
