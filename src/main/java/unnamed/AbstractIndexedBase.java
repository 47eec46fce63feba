/*
 * Adds nothing to ConsumerIndexedQueue; the constructor just forwards the capacity.
 */
package unnamed;

public abstract class AbstractIndexedBase extends ConsumerIndexedQueue {
    public AbstractIndexedBase(int indexedCapacity) {
        super(indexedCapacity);
    }
}
