/*
 * Wraps a value in a reusable holder taken from a shared pool. obtain reuses a pooled holder when
 * one is available, creates one otherwise, and then sets its value. Equality and hash code come
 * from the wrapped value, so holders of equal values match as map keys.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledValue {
    public Object value;
    public static final ArrayDeque pool;

    static {
        char[] chars = CharTable.chars;
        pool = new ArrayDeque(0);
    }

    public static PooledValue obtain(Object obj) {
        PooledValue pooledValue;
        ArrayDeque arrayDeque = pool;
        // ArrayDeque is not thread-safe, so polling is done under the deque's own monitor.
        synchronized (arrayDeque) {
            pooledValue = (PooledValue) arrayDeque.poll();
        }
        if (pooledValue == null) {
            pooledValue = new PooledValue();
        }
        pooledValue.value = obj;
        return pooledValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PooledValue) {
            return this.value.equals(((PooledValue) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
