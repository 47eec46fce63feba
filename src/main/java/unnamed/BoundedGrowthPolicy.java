/*
 * Fixes a queue's capacity from maxCapacity instead of letting it grow, storing the
 * MathUtil.roundUpToPowerOfTwo value of maxCapacity doubled. capacity() halves that back, and
 * availableCapacity subtracts the l1 - l2 gap from the doubled value. Buffer capacity and next
 * buffer size pass their inputs through unchanged.
 */
package unnamed;

public final class BoundedGrowthPolicy extends GrowableQueueBase {
    public final long doubledCapacity;
    public BoundedGrowthPolicy(int capacity, int maxCapacity) {
        super(capacity);
        Checks.checkAtLeast(maxCapacity, 4, "maxCapacity");
        Checks.checkArgument(MathUtil.roundUpToPowerOfTwo(capacity), MathUtil.roundUpToPowerOfTwo(maxCapacity));
        // The value is widened to long before the shift so doubling a large rounded capacity
        // cannot overflow int.
        this.doubledCapacity = ((long) MathUtil.roundUpToPowerOfTwo(maxCapacity)) << 1;
    }

    @Override
    public final int capacity() {
        return (int)(this.doubledCapacity / 2L);
    }

    @Override
    public final long availableCapacity(long l1, long l2) {
        return this.doubledCapacity - (l1 - l2);
    }

    @Override
    public final long currentBufferCapacity(long l1) {
        return l1;
    }

    @Override
    public final int nextBufferSize(Object[] array) {
        return array.length;
    }
}
