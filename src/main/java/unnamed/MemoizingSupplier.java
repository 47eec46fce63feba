/*
 * Computes a value once from a delegate supplier and returns the cached value on every later call,
 * using double-checked locking.
 */
package unnamed;

import java.util.Objects;
import com.google.common.base.Supplier;

public final class MemoizingSupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    @Override // unnamed.ValueSupplier
    public final Object get() {
        // The volatile initialized flag is written after value, so a thread that reads true also
        // sees the value without taking the lock.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    // Throws if delegate is null before the first get.
                    Objects.requireNonNull(supplier);
                    Object obj = supplier.get();
                    this.value = obj;
                    this.initialized = true;
                    // The delegate is no longer needed once the value is cached.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Shows the delegate until the first get; after that the delegate is cleared, so the
        // cached value is shown instead.
        Object obj = this.delegate;
        StringBuilder m = new StringBuilder("Suppliers.memoize(");
        if (obj == null) {
            obj = DebugLogger.append(new StringBuilder("<supplier that returned "), this.value, ">");
        }
        return DebugLogger.append(m, obj, ")");
    }
}
