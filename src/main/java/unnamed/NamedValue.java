/*
 * Wraps a string that toString returns unchanged, and exposes a shared EMPTY obtained from
 * ObjectPool with 0.
 */
package unnamed;

public final class NamedValue {
    public static final Priority2 EMPTY = ObjectPool.obtain(0);
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
