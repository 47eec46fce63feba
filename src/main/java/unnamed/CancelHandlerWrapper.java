/*
 * Adapts three kinds of handle to the single CancelHandler callback. An int tag fixed at
 * construction decides how the stored object is cast and what invoke does with it: a scheduled
 * future is cancelled, a function is called with the cause, or a disposable handle is disposed.
 * toString follows the same tag, so each kind prints a distinct label.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;

public final class CancelHandlerWrapper implements CancelHandler {

    /**
     * 0 means handle is a ScheduledFuture and 1 a Function1; any other value treats it as a
     * DisposableHandle, so a mismatched tag fails with ClassCastException at invoke.
     */
    public final int kind;
    public final Object handle;

    public CancelHandlerWrapper(Object obj, int i) {
        this.kind = i;
        this.handle = obj;
    }

    @Override
    public final void invoke(Throwable th) {
        switch (this.kind) {
            case 0:
                ((ScheduledFuture) this.handle).cancel(false);
                return;
            case 1:
                ((Function1) this.handle).invoke(th);
                return;
            default:
                ((DisposableHandle) this.handle).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("CancelFutureOnCancel[");
                sb.append((ScheduledFuture) this.handle);
                sb.append(']');
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("CancelHandler.UserSupplied[");
                sb2.append(((Function1) this.handle).getClass().getSimpleName());
                sb2.append('@');
                // The hex address is taken from this wrapper, not from the wrapped function.
                sb2.append(DebugStrings.hexAddress(this));
                sb2.append(']');
                return sb2.toString();
            default:
                StringBuilder sb3 = new StringBuilder("DisposeOnCancel[");
                sb3.append((DisposableHandle) this.handle);
                sb3.append(']');
                return sb3.toString();
        }
    }
}
