/*
 * Holds coroutine resume and dispatch helpers alongside a synchronized id counter, two marker
 * tokens and in-place 4x4 matrix transforms about the point (0.5, 0.5). resumeWithCoroutine either
 * hands a resumption to its dispatcher through dispatchSafely or runs it on the calling thread's
 * event loop. When that loop is already busy, the resumption is queued; otherwise the resume runs
 * and queued events are drained afterwards. Dispatcher failures are wrapped in DispatchException,
 * and rethrow lets checked throwables leave without a throws clause.
 */
package unnamed;

import android.opengl.Matrix;

import kotlin.Result;

import kotlinx.coroutines.DispatchException;

public abstract class CoroutineDispatch {
    public static int idCounter = 1;

    /**
     * Returns the current value and then advances it by 10, so successive calls yield 1, 11, 21;
     * synchronizing on the class stops two callers from getting the same id.
     */
    public static final synchronized int nextId() {
        int i;
        i = idCounter;
        idCounter = i + 10;
        return i;
    }

    public static final NamedToken undefinedMarker = new NamedToken("UNDEFINED", 3);

    public static final NamedToken reusableClaimedMarker = new NamedToken("REUSABLE_CLAIMED", 3);

    /**
     * android.opengl.Matrix post-multiplies, so a point is shifted by -0.5, rotated about z, then
     * shifted back: at 90 degrees, (1, 0.5) becomes (0.5, 0), then (0, 0.5), then (0.5, 1).
     */
    public static void rotateAboutCenter(float degrees, float[] ioMatrix) {
        Matrix.translateM(ioMatrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(ioMatrix, 0, degrees, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(ioMatrix, 0, -0.5f, -0.5f, 0.0f);
    }

    /**
     * Mirrors y around 0.5 in the same post-multiplied order, so y = 0.2 maps to 0.8 while x stays
     * unchanged.
     */
    public static void flipVertical(float[] ioMatrix) {
        Matrix.translateM(ioMatrix, 0, 0.0f, 0.5f, 0.0f);
        Matrix.scaleM(ioMatrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(ioMatrix, 0, -0.0f, -0.5f, 0.0f);
    }


    public static final void dispatchSafely(CoroutineDispatcherBase dispatcher, CoroutineContext context, Runnable block) {
        try {
            try {
                // Any throwable from dispatch, checked or not, is wrapped together with the
                // dispatcher and context that produced it.
                dispatcher.dispatch(context, block);
                return;
            } catch (Throwable e) {
                throw new DispatchException(e, dispatcher, context);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static final void resumeWithCoroutine(CoroutineContinuation target, Object result) {
        try {
            if (target instanceof DispatchedResumption) {

                final DispatchedResumption it = (DispatchedResumption) target;
                final CoroutineDispatcherBase dispatcher = it.dispatcher;
                final CoroutineContinuation continuation = it.continuation;

                Throwable failure = Result.exceptionOrNull_impl(result);
                // A failed Result becomes a FailedState; a successful one is stored as the raw
                // result.
                Object state = failure == null ? result : new FailedState(false, failure);

                final CoroutineContext context = continuation.getContext();
                boolean dispatchNeeded;
                try {
                    dispatchNeeded = dispatcher.isDispatchNeeded(context);
                } catch (Throwable e) {
                    throw new DispatchException(e, dispatcher, context);
                }

                if (dispatchNeeded) {
                    // The state and resume mode are set before dispatching because the resumption
                    // itself is the Runnable the dispatcher runs.
                    it.state = state;
                    it.resumeMode = 1;
                    dispatchSafely(dispatcher, continuation.getContext(), it);
                    return;
                }

                EventLoopBase eventLoop = EventLoopHolder.current();

                // An unconfined loop is already running on this thread: queue instead of nesting.
                if (eventLoop.useCount >= 4294967296L) {
                    it.state = state;
                    it.resumeMode = 1;
                    TaskDeque queue = eventLoop.unconfinedQueue;
                    if (queue == null) {
                        queue = new TaskDeque();
                        eventLoop.unconfinedQueue = queue;
                    }
                    queue.addLast(it);
                    return;
                }
                // Paired with exactly one decrementUseCount(true) on each exit: at the end, or
                // inside the catch when handleFatalException itself throws.
                eventLoop.incrementUseCount(true);
                try {
                    JobHandle job = (JobHandle) continuation.getContext().get(KeyedOp.JOB_KEY);
                    // An inactive job makes the resumption fail with the job's cancellation
                    // exception instead of delivering result.
                    if (job != null && !job.isActive()) {
                        Throwable cancellationException = job.getCancellationException();
                        it.resumeWith(Result.constructor_impl(kotlin.ResultKt.createFailure(cancellationException)));
                    } else {
                        Object countOrElement = it.countOrElement;
                        CoroutineContext resumeContext = continuation.getContext();
                        // Thread context elements are installed for the resume and restored in the
                        // finally block unless the undispatched scope says to keep them.
                        Object oldValue = ThreadContextUtil.updateThreadContext(resumeContext, countOrElement);
                        UndispatchedScope undispatched;
                        if (oldValue != ThreadContextUtil.NO_THREAD_ELEMENTS) {
                            undispatched = UndispatchedSupport.updateUndispatchedCompletion(continuation, resumeContext, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            continuation.resumeWith(result);
                        } finally {
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ThreadContextUtil.restoreThreadContext(resumeContext, oldValue);
                            }
                        }
                    }
                    boolean hasMore;
                    // Drains queued unconfined events until none remain, so resumptions queued
                    // during this resume finish before returning.
                    do {
                        hasMore = eventLoop.processUnconfinedEvent();
                    } while (hasMore);
                }
                catch (Throwable e) {
                    try {
                        it.handleFatalException(e);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                eventLoop.decrementUseCount(true);
                return;
            }
            target.resumeWith(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable propagates
        // unchanged; the return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
