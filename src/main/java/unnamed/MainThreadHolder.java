/*
 * Holds one value, returned by both get and getValue, with a close that does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHolder implements Supplier2, Closeable2 {
    public final Object value;

    public MainThreadHolder(Object value) {
        this.value = value;
    }

    @Override
    public void close() {
    }

    @Override
    public Object get() {
        return this.value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * Uses a fresh Object as the value and builds a main-looper Handler whose callback is a
     * HandlerCallback bound to this holder.
     */
    public MainThreadHolder() {
        this.value = new Object();
        new Handler(Looper.getMainLooper(), (Handler.Callback) new HandlerCallback(this, 1));
    }

    public static MainThreadHolder instance = null;
}
