/*
 * Wraps an ImageProxy2 in one of two modes chosen by the constructor. The single-argument form
 * makes close idempotent through an AtomicBoolean, so the wrapped close runs at most once; the
 * listener form keeps a weak reference to a ListenerRef, registers a Listener on itself and
 * forwards every close.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleCloseWrapper extends ResponseSink {

    public final int type;

    public final Object closeState;

    public SingleCloseWrapper(ImageProxy2 imageProxy) {
        super(imageProxy);
        this.type = 1;
        this.closeState = new AtomicBoolean(false);
    }

    @Override
    public void close() {
        switch (this.type) {
            case 1:
                // getAndSet returns the previous value, so only the first caller, even among
                // concurrent ones, reaches super.close().
                if (!((AtomicBoolean) this.closeState).getAndSet(true)) {
                    super.close();
                    return;
                }
                return;
            default:
                super.close();
                return;
        }
    }

    public SingleCloseWrapper(ImageProxy2 imageProxy, ListenerRef listenerRef) {
        super(imageProxy);
        this.type = 0;
        this.closeState = new WeakReference(listenerRef);
        addListener(new Listener(this, 0));
    }
}
