/*
 * Queue base that reads and writes a consumer index through Unsafe at a field offset resolved once
 * when the class loads. It also holds plain producerIndex and buffer fields for subclasses.
 */
package unnamed;

public abstract class ConsumerIndexedQueue extends ArrayQueueBase {
    /**
     * Looked up by the field name "consumerIndex", so that name must exist on the class for
     * initialization to succeed.
     */
    public static final long CONSUMER_INDEX_OFFSET = UnsafeHolder.objectFieldOffset(ConsumerIndexedQueue.class, "consumerIndex");
    public long producerIndex;
    public Object[] buffer;

    public final long getConsumerIndex() {
        return UnsafeHolder.UNSAFE.getLong(this, CONSUMER_INDEX_OFFSET);
    }

    public final void setConsumerIndex(long consumerIndex) {
        // An ordered (lazy) store: earlier writes are visible before the new index, without the
        // cost of a full volatile write.
        UnsafeHolder.UNSAFE.putOrderedLong(this, CONSUMER_INDEX_OFFSET, consumerIndex);
    }

    public ConsumerIndexedQueue(int i) {
        super(i);
    }

    @Override
    public final long getSize() {
        return 0L;
    }
}
