/*
 * Wraps a k42 so that equality and hashing defer to it, which lets wrappers act as map or set
 * keys; the static block runs a few library calls once, when the class loads.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class KeyWrapper {
    public final k42 key;

    static {
        new SparseBooleanArray();
        Assertions2.checkTrue(!false);
        ArrayUtils.ensureCapacity(0);
    }

    public KeyWrapper(k42 key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyWrapper)) {
            return false;
        }
        return this.key.equals(((KeyWrapper) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
