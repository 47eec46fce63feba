/*
 * A coroutine-backed deferred result. invoke passes the callback to the inherited awaitInternal
 * and returns that value unchanged, so waiting and suspension are handled in CoroutineBase.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class SuspendingOperation extends CoroutineBase implements DeferredResult {

    public SuspendingOperation(ParentContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public final Object invoke(SuspendCallback callback) {
        Object result = awaitInternal(callback);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
