/*
 * Gives the circular queue base a producer index written through Unsafe at a field offset: a
 * compare-and-swap that succeeds only while the index is 0, an ordered lazy store, and a start
 * index fixed at 0.
 */
package unnamed;

public abstract class ProducerIndexQueue extends ConcurrentCircularQueueBase {

    public static final long producerIndexOffset = UnsafeHolder.fieldOffset(ProducerIndexQueue.class, "producerIndex");

    // Sets the producer index only while it is still 0.
    public final boolean casProducerIndex(long newValue) {
        return UnsafeHolder.UNSAFE.compareAndSwapLong(this, producerIndexOffset, 0L, newValue);
    }

    public final void lazySetProducerIndex(long newValue) {
        // An ordered store publishes the value without a full fence, so other threads may see it
        // late, but earlier writes are not reordered after it.
        UnsafeHolder.UNSAFE.putOrderedLong(this, producerIndexOffset, newValue);
    }

    @Override
    public final long startIndex() {
        return 0L;
    }

    public ProducerIndexQueue(int capacity) {
        super(capacity);
    }
}
