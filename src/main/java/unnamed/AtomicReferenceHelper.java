/*
 * Holds reflective atomic updaters for the Waiter and FutureState reference fields and exposes
 * them as the AtomicHelper operations. The getAndClear methods swap a TOMBSTONE into the listener
 * or waiter slot and return whatever was there, so each chain can be taken exactly once. Waiter
 * fields are written with lazySet, and the compare-and-set methods pass through CasSupport.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceHelper extends AtomicHelper {
    /**
     * The updaters find their fields by the names given here, so renaming a field or changing its
     * type makes newUpdater throw when this class initializes.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater waiterNextUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "b");
    public static final AtomicReferenceFieldUpdater futureWaitersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Waiter.class, "c");
    public static final AtomicReferenceFieldUpdater futureListenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Listener.class, "b");
    public static final AtomicReferenceFieldUpdater futureValueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "a");

    @Override // unnamed.AtomicHelper
    public final Listener getAndClearListeners(FutureBase futureBase) {
        Listener listener;
        listener = Listener.TOMBSTONE;
        // The atomic getAndSet returns the old chain, and any later compare-and-set that expects
        // that old head fails because the slot now holds the tombstone.
        return (Listener) futureListenersUpdater.getAndSet(futureBase, listener);
    }

    @Override // unnamed.AtomicHelper
    public final Waiter getAndClearWaiters(FutureBase futureBase) {
        Waiter waiter;
        waiter = Waiter.TOMBSTONE;
        return (Waiter) futureWaitersUpdater.getAndSet(futureBase, waiter);
    }

    @Override // unnamed.AtomicHelper
    public final void setNextWaiter(Waiter waiter, Waiter waiter2) {
        // lazySet is an ordered store without a full fence: cheaper than a volatile write, but
        // other threads may see it later.
        waiterNextUpdater.lazySet(waiter, waiter2);
    }

    @Override // unnamed.AtomicHelper
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        threadUpdater.lazySet(waiter, thread);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casListeners(FutureBase futureBase, Listener listener, Listener listener2) {
        // Returns true only if the slot still held the expected listener and was replaced.
        return CasSupport.compareAndSet(futureListenersUpdater, futureBase, listener, listener2);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casValue(FutureState futureState, Object obj, Object obj2) {
        return CasSupport.compareAndSet(futureValueUpdater, futureState, obj, obj2);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casWaiters(FutureState futureState, Waiter waiter, Waiter waiter2) {
        return CasSupport.compareAndSet(futureWaitersUpdater, futureState, waiter, waiter2);
    }
}
