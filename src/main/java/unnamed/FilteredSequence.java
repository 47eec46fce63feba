/*
 * Sequence over a source sequence and a Function1 whose iteration is handed to
 * FilteredSequenceIterator, which receives this object and reads source and transform from it.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteredSequence implements Sequence {
    public final int kind;
    public final Sequence source;
    public final Function1 transform;


    public FilteredSequence(Sequence source, Function1 transform, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 uses the one-argument iterator constructor; any other kind uses the constructor
        // that takes an extra byte 0.
        switch(this.kind) {
            case 0: {
                return new FilteredSequenceIterator(this);
            }
            default: {
                return new FilteredSequenceIterator(this, (byte) 0);
            }
        }
    }
}
