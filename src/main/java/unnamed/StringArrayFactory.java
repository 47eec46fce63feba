package unnamed;

import java.util.function.IntFunction;

/**
 * Creates String arrays of the requested length.
 */
public final class StringArrayFactory implements IntFunction {
    /**
     * apply(3) returns a new String[3] whose slots are all null; a negative length throws
     * NegativeArraySizeException.
     */
    @Override
    public final Object apply(int length) {
        return new String[length];
    }
}
