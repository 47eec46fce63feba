/*
 * Holds one shared Range whose lower and upper bounds are both Integer 0.
 */
package unnamed;

import android.util.Range;

public abstract class RangeConstants {

    public static final Range ZERO_RANGE;

    static {
        Integer zero;
        ZERO_RANGE = new Range<>(zero = 0, zero);
    }
}
