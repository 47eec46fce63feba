/*
 * Helpers for comparing floats within a tolerance and for working out how far a growing array
 * should grow.
 */
package unnamed;

public abstract class MiscUtils {
    public static final boolean floatsEqual(float a, float b) {
        if (Float.isNaN(a) || Float.isNaN(b)) {
            // Two NaNs count as equal; NaN against a number does not.
            return Float.isNaN(a) && Float.isNaN(b);
        }
        return Math.abs(a - b) < 0.00001f;
    }

    public static int newCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            // Grows by half plus one, e.g. old 10 gives 5 + 10 + 1 = 16.
            int capacity = (oldCapacity >> 1) + oldCapacity + 1;
            if (capacity < minCapacity) {
                // If 16 is still below a minimum of 40, highestOneBit(39) is 32, doubled to 64.
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                capacity = highestOneBit + highestOneBit;
            }
            // Doubling or growth past int range wraps negative, so the result is clamped to
            // MAX_VALUE.
            if (capacity < 0) {
                return Integer.MAX_VALUE;
            }
            return capacity;
        }
        throw new AssertionError("cannot store more than MAX_VALUE elements");
    }
}
