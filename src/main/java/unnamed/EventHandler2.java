/*
 * Abstract BufferAllocator whose subclasses define handle to receive one value.
 */
package unnamed;

public abstract class EventHandler2 implements BufferAllocator {
    public abstract void handle(Object value);
}
