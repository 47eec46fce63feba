/*
 * Holds an exit predicate, an optional initial delay and timeout, and a CompletionQueue created
 * for each instance. cancel, reset and finish each enqueue the same StateUpdate(3, null) on that
 * queue, so all three take the same path. The map constructor wraps the map in a DispatchFunction
 * as the predicate and leaves delay and timeout null.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ConditionalExitJob implements Cancellable {

    public final Function1<Object, Boolean> exitCondition;

    public final Integer initialDelay;

    public final Long timeout;
    public final CompletionQueue queue;
    public State state;
    /**
     * Volatile, so writes from one thread are visible to others without locking.
     */
    public volatile Long lastValue;
    public volatile Disposable subscription;

    public ConditionalExitJob(Function1<Object, Boolean> exitCondition, Integer initialDelay, Long timeout) {
        super();
        this.exitCondition = exitCondition;
        this.initialDelay = initialDelay;
        this.timeout = timeout;
        queue = new CompletionQueue();
    }

    public ConditionalExitJob(Map map) {
        this(new DispatchFunction(map, 10), null, null);
    }
    @Override
    public void cancel() {
        StateUpdate update = new StateUpdate(3, null);
        queue.enqueue(update);
    }

    @Override
    public void reset() {
        StateUpdate update = new StateUpdate(3, null);
        queue.enqueue(update);
    }

    @Override
    public void finish() {
        StateUpdate update = new StateUpdate(3, null);
        queue.enqueue(update);
    }
}
