/*
 * Read-only iterator over the entries of a ReadableMapBuffer: it walks indices 0 through buffer.c
 * − 1 and wraps each in a MapBufferEntry built from buffer.e at that index, while remove always
 * throws.
 */
package unnamed;

import com.facebook.react.common.mapbuffer.ReadableMapBuffer;

import java.util.Iterator;

public final class ReadableMapBufferIterator implements Iterator, ReadOnlyMarker {

    public final ReadableMapBuffer buffer;
    public int index;
    public final int lastIndex;

    public ReadableMapBufferIterator(ReadableMapBuffer readableMapBuffer) {
        this.buffer = readableMapBuffer;
        this.lastIndex = readableMapBuffer.c - 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // If buffer.c is 0, lastIndex is -1 and hasNext is false from the start.
        return this.index <= this.lastIndex;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // next does not check hasNext, and the index advances before the entry is read.
        int currentEntryIndex = this.index++;
        int bufferConstant = ReadableMapBuffer.d;
        int e = this.buffer.e(currentEntryIndex);
        return new MapBufferEntry(this.buffer, e);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
