/*
 * Adds to QueueBase a volatile long counter that getCounter reads and counterUpdater changes
 * atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class CounterBase extends QueueBase
{
    // Updater bound to the field "c" by name
    public static final AtomicLongFieldUpdater counterUpdater = AtomicLongFieldUpdater.newUpdater(CounterBase.class, "c");
    /**
     * Must stay a volatile long named c, or newUpdater fails at class load.
     */
    public volatile long c;

    @Override
    public final long getCounter() {
        return c;
    }

    public CounterBase(int capacity) {
        super(capacity);
    }
}
