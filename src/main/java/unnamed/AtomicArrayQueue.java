package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class AtomicArrayQueue extends IntConfigBase {
    // Updates the volatile field "h" through reflection, so that field keeps its name
    public static final AtomicLongFieldUpdater producerIndexUpdater =
        AtomicLongFieldUpdater.newUpdater(AtomicArrayQueue.class, "h");
    /**
     * Changed only through producerIndexUpdater, which requires a volatile long field.
     */
    public volatile long h;
    public long cachedIndex;
    public AtomicReferenceArray buffer2;

    public AtomicArrayQueue(int size) {
        super(size);
    }
}
