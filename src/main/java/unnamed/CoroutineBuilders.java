/*
 * Starts Kotlin coroutines and locates views. launch and async merge a scope with a context,
 * choose a lazy or eager job and start the block with that job as its completion.
 * runBlockingInContext runs a coroutine on the calling thread and drives an event loop until it
 * ends, and withContextBlocking runs a block in a combined context along one of three start paths.
 * Two view helpers find the nearest ViewTreeOwner ancestor and a view's position relative to the
 * visible display frame.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

public abstract class CoroutineBuilders {
    // Bit 0 of n selects the empty context, bit 1 the default start mode.
    public static LaunchedJob launch(CoroutineScope2 coroutineScope, ContextPart contextPart, CoroutineStart coroutineStart, Function2 function2, int n) {
        e21 coroutineContext = contextPart;
        // E.g. n = 3 ignores both contextPart and coroutineStart, while n = 0 keeps both as given.
        if ((n & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((n & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        e21 coroutineContext2 = AppUtilsKt.newCoroutineContext(coroutineScope, coroutineContext);
        LaunchedJob job;
        // Only the lazy job is given the block itself; in both cases invoke then receives the job
        // as both receiver and completion.
        if (coroutineStart.isLazy()) {
            job = new LazyLaunchedJob(coroutineContext2, function2);
        }
        else {
            job = new LaunchedJob(coroutineContext2, true);
        }
        coroutineStart.invoke(function2, job, job);
        return job;
    }

    public static final ViewTreeOwner findViewTreeOwner(View view) {
        // The starting view itself counts; the walk returns null once a view has no parent, i.e.
        // at the top of the hierarchy.
        while (!(view instanceof ViewTreeOwner)) {
            ViewParent parent = view.getParent();
            if (parent == null) {
                return null;
            }
            Assertions.check(parent instanceof View);
            view = (View) parent;
        }
        return (ViewTreeOwner) view;
    }
    public static final Point getDisplayLocation(View view) {
        int[] coordinates = new int[2];
        view.getLocationInWindow(coordinates);
        Rect windowVisibleDisplayFrame = new Rect();
        view.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        // Converts window coordinates to the visible frame's origin; e.g. window position (100,
        // 300) with frame left 0 and top 75 gives (100, 225).
        coordinates[0] -= windowVisibleDisplayFrame.left;
        coordinates[1] -= windowVisibleDisplayFrame.top;
        return new Point(coordinates[0], coordinates[1]);
    }

    // Bit 0 of n selects the empty context, bit 1 the default start mode.
    public static DeferredJob async(CoroutineScope2 coroutineScope, e21 coroutineContext, CoroutineStart coroutineStart, Function2 function2, int n) {
        CoroutineStart coroutineStart2;
        if ((n & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((n & 2) != 0) {
            coroutineStart2 = CoroutineStart.DEFAULT;
        } else {
            coroutineStart2 = coroutineStart;
        }
        e21 coroutineContext2 = AppUtilsKt.newCoroutineContext(coroutineScope, coroutineContext);
        DeferredJob coroutine;
        // Mirrors launch's selection but builds the DeferredJob types.
        if (coroutineStart2.isLazy()) {
            coroutine = new LazyDeferredJob(coroutineContext2, function2);
        }
        else {
            coroutine = new DeferredJob(coroutineContext2, true);
        }
        coroutineStart2.invoke(function2, coroutine, coroutine);
        return coroutine;
    }

    public static Object runBlocking(Function2 function2) {
        return runBlockingInContext(EmptyCoroutineContext.INSTANCE, function2);
    }

    public static final Object runBlockingInContext(e21 context, Function2 function2) {
        e21 newContext;
        EventLoopCore eventLoop;
        VariantFactory key = VariantFactory.VARIANT_2;
        // If the context has no element under VARIANT_2, the event loop obtained here is added to
        // it; otherwise the thread's current loop, which may be null, is used and the context is
        // kept.
        if ((InterceptorElement) context.get(key) == null) {
            eventLoop = LocalEventLoops.obtain();
            e21 contextPlus = context.plus(eventLoop);
            newContext = AppUtilsKt.mergeContexts(EmptyCoroutineContext.INSTANCE, contextPlus, true);
            CoroutineContext2 dispatcher = DispatchersHolder.defaultDispatcher;
            // The default dispatcher is appended only if the merged context still has nothing
            // under the key and is not that dispatcher itself.
            if (newContext != dispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(dispatcher);
            }
        }
        else {
            eventLoop = (EventLoopCore) LocalEventLoops.eventLoopLocal.get();
            newContext = AppUtilsKt.mergeContexts(EmptyCoroutineContext.INSTANCE, context, true);
            CoroutineContext2 dispatcher = DispatchersHolder.defaultDispatcher;
            if (newContext != dispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(dispatcher);
            }
        }
        BlockingJob blockingCoroutine = new BlockingJob(newContext, Thread.currentThread(), eventLoop);
        CoroutineStart.DEFAULT.invoke(function2, blockingCoroutine, blockingCoroutine);
        // The loop driven below is read back from the job; a null loop means the thread only
        // parks.
        EventLoopCore eventLoop2 = blockingCoroutine.eventLoop;
        if (eventLoop2 != null) {
            // The use count is raised before the loop and lowered in finally, so it stays balanced
            // even if event processing throws.
            int n = EventLoopCore.useCountStep;
            eventLoop2.incrementUseCount(false);
        }
        try {
            // Run queued events, otherwise park until the coroutine completes
            while (true) {
                // processNextEvent's return value becomes the park timeout in nanoseconds;
                // Long.MAX_VALUE parks until the thread is unparked.
                long s = eventLoop2 != null ? eventLoop2.processNextEvent() : Long.MAX_VALUE;
                if (blockingCoroutine.isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(blockingCoroutine, s);
                // An interrupt cancels the coroutine but does not leave the loop; the thread keeps
                // waiting until the job is completed.
                if (Thread.interrupted()) {
                    blockingCoroutine.cancelWith(new InterruptedException());
                }
            }
        }
        finally {
            if (eventLoop2 != null) {
                int n4 = EventLoopCore.useCountStep;
                eventLoop2.decrementUseCount(false);
            }
        }
        // A FailedState final state is rethrown as its cause; any other state is returned as the
        // result.
        Object o = StateUnboxing.unboxState(kotlinx.coroutines.c.a_3.get(blockingCoroutine));
        FailedState completedExceptionally;
        if (o instanceof FailedState) {
            completedExceptionally = (FailedState) o;
        }
        else {
            completedExceptionally = null;
        }
        if (completedExceptionally != null) {
            throw rethrow(completedExceptionally.cause);
        }
        return o;
    }
    public static final Object withContextBlocking(e21 plus, Function2 function2, ContinuationHandle continuation) {
        e21 context = continuation.getContext();
        e21 newContext;
        // When the fold over plus yields false the two contexts are simply added; otherwise they
        // are combined through mergeContexts.
        if (!(Boolean) plus.fold(Boolean.FALSE, new IndexedFunction(3))) {
            newContext = context.plus(plus);
        }
        else {
            newContext = AppUtilsKt.mergeContexts(context, plus, false);
        }
        kotlinx.coroutines.a.b(newContext);
        Object result;
        if (newContext == context) {
            final ScopeJob scopeJob = new ScopeJob(continuation, newContext);
            result = Logger2.startUndispatched(scopeJob, true, scopeJob, function2);
        }
        else {
            final VariantFactory key = VariantFactory.VARIANT_2;
            // A differing element under VARIANT_2 means the block is started through
            // startCancellable and its outcome is settled through the decision field.
            if (!MaterialUtils.objectsEqual(newContext.get(key), context.get(key))) {
                final kotlinx.coroutines.b b = new kotlinx.coroutines.b(continuation, newContext);
                CancellableStarter.startCancellable(function2, b, b);
                AtomicIntegerFieldUpdater decision = kotlinx.coroutines.b.e;
                // 0: undecided, 1: suspended, 2: already resumed
                do {
                    // The compareAndSet from 0 to 1 races the block's completion: winning returns
                    // COROUTINE_SUSPENDED, while finding 2 returns the finished result at once,
                    // rethrowing a failure.
                    final int n = decision.get(b);
                    if (n != 0) {
                        if (n != 2) {
                            throw new IllegalStateException("Already suspended");
                        }
                        final Object b2 = StateUnboxing.unboxState(kotlinx.coroutines.c.a_3.get(b));
                        if (b2 instanceof FailedState) {
                            throw rethrow(((FailedState) b2).cause);
                        }
                        return b2;
                    }
                } while (!decision.compareAndSet(b, 0, 1));
                result = CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            else {
                // Equal VARIANT_2 element but other context changes: the block starts
                // undispatched, and the value from mi7.d is handed back to mi7.b in finally so the
                // two calls stay paired even if the start throws.
                final UndispatchedJob undispatched = new UndispatchedJob(continuation, newContext);
                final e21 c = undispatched.context;
                final Object updateThreadContext = mi7.d(c, null);
                try {
                    result = Logger2.startUndispatched(undispatched, true, undispatched, function2);
                }
                finally {
                    mi7.b(c, updateThreadContext);
                }
            }
        }
        return result;
    }

    /**
     * Throws any Throwable unchecked; the RuntimeException return type lets callers write throw
     * rethrow(...) so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
