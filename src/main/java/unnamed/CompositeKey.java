/*
 * Immutable key of two strings and two ints. Equality and hashing cover all four fields, so
 * instances can key hash-based maps and sets.
 */
package unnamed;

import java.util.Arrays;

public final class CompositeKey {
    public final String primary;
    public final String secondary;
    public final int x, y;

    public CompositeKey(String primary, String secondary, int x, int y) {
        this.primary = primary;
        this.secondary = secondary;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompositeKey)) return false;

        CompositeKey compositeKey = (CompositeKey) o;
        // The ints are compared directly, and the two strings go through ArrayUtils.areEqual.
        return x == compositeKey.x
                && y == compositeKey.y
                && ArrayUtils.areEqual(this.primary, compositeKey.primary)
                && ArrayUtils.areEqual(this.secondary, compositeKey.secondary);
    }

    @Override
    public final int hashCode() {
        // Boxes x and y so that Arrays.hashCode hashes exactly the four fields equals compares,
        // which keeps equal keys on equal hashes.
        Object[] array = new Object[4];
        Object value3 = this.x;
        Object value4 = this.y;
        array[0] = primary;
        array[1] = secondary;
        array[2] = value3;
        array[3] = value4;
        return Arrays.hashCode(array);
    }
}
