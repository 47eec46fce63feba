/*
 * Adapts a wrapped iterator by mode, changing what next returns and whether remove works. Mode 0
 * turns CharSequences into Strings, mode 1 wraps map entries in EntryWrapper, mode 2 yields entry
 * keys as Integer, and mode 3 yields Strings and rejects remove. Any other mode treats the wrapped
 * iterator as an ArrayCursor. The dedicated constructors fix the mode to match their source.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class TransformingIterator implements Iterator {
    public final int mode;
    public final Iterator iterator;

    @Override
    public final boolean hasNext() {
        switch(mode) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            case 2:
                return this.iterator.hasNext();
            case 3:
                return this.iterator.hasNext();
            default:
                // Every mode above 3 lands here, so the generic constructor needs an ArrayCursor
                // for such modes, or these calls throw ClassCastException.
                return ((ArrayCursor)this.iterator).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch(mode) {
            case 0:
                return ((CharSequence)this.iterator.next()).toString();
            case 1:
                return new EntryWrapper(((Map.Entry)this.iterator.next()));
            case 2:
                return (Integer)((Map.Entry)this.iterator.next()).getKey();
            case 3:
                return (String)this.iterator.next();
            default:
                ArrayCursor cursor = (ArrayCursor)this.iterator;
                // The cursor is advanced before reading, and its new index selects which backing
                // value is wrapped.
                cursor.moveNext();
                return ByteStringHelper.wrap(cursor.source.values[cursor.index]);
        }
    }

    @Override
    public final void remove() {
        switch(mode) {
            case 0:
                this.iterator.remove();
                return;
            case 1:
                this.iterator.remove();
                return;
            case 2:
                this.iterator.remove();
                return;
            case 3:
                throw new UnsupportedOperationException();
            default:
                ((ArrayCursor)this.iterator).remove();
        }
    }

    public TransformingIterator(EntriesView view) {
        this.mode = 2;
        this.iterator = view.owner.entries.iterator();
    }

    public TransformingIterator(StringCollection collection) {
        this.mode = 3;
        this.iterator = collection.items.iterator();
    }

    /**
     * Builds its own cursor over the backing ByteStringHelper, which guarantees the ArrayCursor
     * that mode 4 expects.
     */
    public TransformingIterator(ValuesView values) {
        this.mode = 4;
        this.iterator = new ArrayCursor(((ByteStringHelper)values.backing));
    }

    public TransformingIterator(Iterator iterator, int mode) {
        this.mode = mode;
        this.iterator = iterator;
    }
}
