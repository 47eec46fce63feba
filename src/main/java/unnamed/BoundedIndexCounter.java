/*
 * Puts a fixed upper bound on a LinkedArrayQueue: each next buffer keeps the current buffer's
 * length, and the doubled power-of-two maximum caps how far the producer index may run ahead of
 * the consumer index.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BoundedIndexCounter extends LinkedArrayQueue {
    // Held doubled; capacity() halves it back.
    public final long maxQueueCapacity;

    public BoundedIndexCounter(int initialCapacity, int maxCapacity) {
        super(initialCapacity);
        Checks.checkAtLeast(maxCapacity, 4, "maxCapacity");
        Checks.checkLessThan(MathUtil.roundToPowerOfTwo(initialCapacity), MathUtil.roundToPowerOfTwo(maxCapacity));
        // E.g. initialCapacity 3, maxCapacity 10: 4 < 16 passes the check, the field becomes 32
        // and capacity() returns 16.
        this.maxQueueCapacity = MathUtil.roundToPowerOfTwo(maxCapacity) * 2L;
    }

    @Override
    public final long availableInQueue(long producerIndex, long consumerIndex) {
        return this.maxQueueCapacity - (producerIndex - consumerIndex);
    }

    @Override
    public final long getCurrentBufferCapacity(long index) {
        return index;
    }

    @Override
    public final int getNextBufferSize(AtomicReferenceArray buffer) {
        return buffer.length();
    }

    @Override
    public final int capacity() {
        return (int) (this.maxQueueCapacity/2);
    }
}
