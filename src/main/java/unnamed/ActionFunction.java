/*
 * A three-argument function whose behaviour is picked by the integer kind set at construction:
 * invoke switches on kind, casts the stored target to the type that branch expects, and acts on
 * it. Kind 0 builds and returns a ReceiveCancellationHandler, and every other kind runs a side
 * effect and returns UnitValue.INSTANCE.
 */
package unnamed;

import com.brentvatne.common.react.EventTypes;

public final class ActionFunction implements TripleFunction {
    public final int kind;
    public final Object target;

    public ActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The owner argument is not stored; this constructor always produces kind 2 with the lock as
     * target.
     */
    public ActionFunction(kotlinx.coroutines.sync.a lock, SyncLockOwner owner) {
        this.kind = 2;
        this.target = lock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A kind paired with a target of the wrong type fails with ClassCastException at that
        // branch's cast.
        switch (kind) {
            case 0:
                return new ReceiveCancellationHandler((kotlinx.coroutines.channels.a) this.target, (Destination) obj, obj3);
            case 1:
                ((DispatchFunction2) this.target).invoke((Throwable) obj);
                break;
            case 2: {
                kotlinx.coroutines.sync.a lock = (kotlinx.coroutines.sync.a) this.target;
                kotlinx.coroutines.sync.a.g.set(lock, null);
                lock.e(null);
                break;
            }
            case 3:
                ((kotlinx.coroutines.sync.b) this.target).b();
                break;
            // Reached for every kind outside 0 to 3; expects (message, exception, code) and throws
            // before dispatching if any of them is null.
            default: {
                String errorString = (String) obj;
                Exception exception = (Exception) obj2;
                String errorCode = (String) obj3;
                MaterialUtils.checkNotNullParameter(errorString, "errorString");
                MaterialUtils.checkNotNullParameter(exception, "exception");
                MaterialUtils.checkNotNullParameter(errorCode, "errorCode");
                ((MultiTypeBuffer) this.target).dispatchEvent(EventTypes.EVENT_ERROR, new DispatchFunction((Object) exception, 3, (Object) errorString, errorCode));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
