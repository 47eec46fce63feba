/*
 * Buffer base exposing a volatile sequence number that can be changed atomically through a shared
 * field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class SequencedBuffer extends SequenceBase {

    @Override
    public final long getSequence() {
        return d;
    }

    // Looked up by name through SEQUENCE_UPDATER
    public volatile long d;
    public long lastIndex;
    public AtomicReferenceArray buffer;

    /**
     * Built when the class loads; renaming d or making it non-volatile makes newUpdater throw
     * here.
     */
    public static final AtomicLongFieldUpdater<SequencedBuffer> SEQUENCE_UPDATER = AtomicLongFieldUpdater.newUpdater(SequencedBuffer.class, "d");

    public SequencedBuffer(int i) {
        super(i);
    }
}
