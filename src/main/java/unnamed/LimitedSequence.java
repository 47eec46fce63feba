/*
 * Wraps a Sequence with a count that is checked to be non-negative at construction; iteration is
 * delegated to a MultiSourceIterator2 built from this wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class LimitedSequence
implements Sequence {
    public final Sequence source;
    public final int count;

    public LimitedSequence(Sequence sequence, int n) {
        this.source = sequence;
        this.count = n;
        // Zero is allowed.
        if (n < 0) {
            String message = LogUtils.buildMessage("count must be non-negative, but was ", n, '.');
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new MultiSourceIterator2(this);
    }
}
