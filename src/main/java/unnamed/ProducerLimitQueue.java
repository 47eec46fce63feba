package unnamed;

/**
 * Queue base with a producer limit field that is written with ordered (lazy) stores.
 */
public abstract class ProducerLimitQueue extends ProducerQueueBase
{
    /**
     * Looked up by the name "producerLimit", so renaming the field breaks this offset.
     */
    public static final long  producerLimitOffset  = UnsafeAccess
                                                           .fieldOffset(ProducerLimitQueue.class, "producerLimit");
    
    public volatile long      producerLimit;
    
    /**
     * Ordered store: cheaper than a volatile write, but other threads may see it later.
     */
    public final void lazySetProducerLimit(final long newValue)
    {
        UnsafeAccess.unsafe.putOrderedLong(this, producerLimitOffset, newValue);
    }
    
    public ProducerLimitQueue(final int bufferSize)
    {
        super(bufferSize);
    }
}
