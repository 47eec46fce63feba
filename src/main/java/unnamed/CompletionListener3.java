/*
 * Completion callback for futures, with two behaviours chosen by kind. Kind 0 counts completions
 * against a BatchState's item count and completes its promise on the last one. Any other kind
 * tallies results into an AggregateState on its dispatcher's event loop, keeping the first failure
 * and settling the promise once all subtasks have reported.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompletionListener3 implements CompletionListener {
    public final int kind;

    @Override
    public final void operationComplete(NettyFuture future) {
        Executor executor;
        switch (this.kind) {
            case 0:
                BatchState batchState = (BatchState) this.target;

                // Each completion adds one to the counter. With 3 items, the third call brings the
                // counter to 3 and completes the promise with null.
                if (batchState.counter.incrementAndGet() == batchState.items.length) {
                    batchState.promise.complete(null);
                }
                break;
            default:
                final AggregateState aggregateState = (AggregateState) this.target;

                executor = (DispatchExecutor) aggregateState.dispatcher;

                final OperationResult result = (OperationResult) future;
                // onSubtaskDone updates plain fields of the aggregate state. Calls already on the
                // dispatcher's loop run it directly, and calls from other threads are handed to
                // the executor instead.
                if (((LoopAwareExecutor) executor).isInEventLoop()) {
                    onSubtaskDone(result);
                } else {
                    executor.execute(new DispatchRunnable8(this, 22, result, false));
                }
                break;
        }
    }
    public final Object target;
    public void onSubtaskDone(final OperationResult operationResult) {
        AggregateState aggregateState = (AggregateState) target;
        ++aggregateState.completed;
        if (!operationResult.isSuccess() && aggregateState.firstError == null) {
            aggregateState.firstError = operationResult.cause();
        }
        // Example: with total 2, where the first result fails with e and the second succeeds,
        // completed goes 1 then 2 and firstError stays e, so the promise fails with e. A null
        // promise drops the outcome.
        if (aggregateState.completed == aggregateState.total) {
            Promise2 promise2 = (Promise2) aggregateState.promise;
            if (promise2 == null) {
                return;
            }
            if (aggregateState.firstError == null) {
                promise2.trySuccess(null);
            } else {
                promise2.tryFailure((Throwable) aggregateState.firstError);
            }
        }
    }

    /**
     * Kind 0 needs a BatchState target and other kinds need an AggregateState, or the casts in
     * operationComplete fail.
     */
    public CompletionListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
