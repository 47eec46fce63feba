/*
 * Reads codepoint lists out of a binary buffer of tables that point to each other by relative
 * offsets. acquireReader takes the provider's metadata list, follows its vector at field slot 6 to
 * the table at tableIndex, and positions a reader on it. getCodepointAt and toString then read
 * fields through that reader. Each thread has one reused reader object, so every acquireReader
 * call moves the same object to this instance's table.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointTable {
    /**
     * Holds one CodepointEntry per thread, so reads allocate nothing after a thread's first call
     * and threads never share a reader.
     */
    public static final ThreadLocal readerCache = new ThreadLocal();
    public final AlarmsProvider buffer;
    public final int tableIndex;
    public volatile int cachedOffset;

    public CodepointTable(AlarmsProvider provider, int index) {
        super();
        this.cachedOffset = 0;
        this.buffer = provider;
        this.tableIndex = index;
    }

    /**
     * Returns element index of the integer vector in field slot 16, or 0 when the table lacks that
     * field.
     */
    public final int getCodepointAt(int index) {
        CodepointEntry entry = this.acquireReader();
        int fieldOffset = entry.fieldOffset(16);
        int codepoint;
        if (fieldOffset != 0) {
            ByteBuffer data = (ByteBuffer) entry.data;
            fieldOffset += entry.position;
            // The int at fieldOffset is a relative offset to the vector; adding 4 skips the
            // vector's length word. For index 2 this reads 8 bytes past the first element's start.
            codepoint = data.getInt(fieldOffset) + fieldOffset + 4 + index * 4;
            codepoint = data.getInt(codepoint);
        } else {
            codepoint = 0;
        }

        return codepoint;
    }

    /**
     * Callers must use the returned reader before anything on the same thread calls acquireReader
     * for another table, because that call moves the shared object.
     */
    public final CodepointEntry acquireReader() {
        CodepointEntry cached = (CodepointEntry) CodepointTable.readerCache.get();
        CodepointEntry entry = cached;
        // The first call on a thread creates the reader and stores it for reuse.
        if (cached == null) {
            entry = new CodepointEntry();
            CodepointTable.readerCache.set(entry);
        }

        MetadataListTable metadataList = (MetadataListTable) this.buffer.metadataList;
        int fieldOffset = metadataList.fieldOffset(6);
        if (fieldOffset != 0) {
            int position = metadataList.position + fieldOffset;
            // Goes from the vector field to element tableIndex (4 bytes per slot, after the length
            // word), then adds that slot's stored relative offset to reach the table start.
            position = ((ByteBuffer) metadataList.data).getInt(position) + position + 4 + this.tableIndex * 4;
            position = ((ByteBuffer) metadataList.data).getInt(position) + position;
            ByteBuffer data = (ByteBuffer) metadataList.data;
            entry.data = data;
            if (data != null) {
                entry.position = position;
                // The table begins with a signed offset back to its layout header, and the
                // header's first short is its size.
                entry.vtableStart = position - data.getInt(position);
                entry.vtableSize = ((ByteBuffer) entry.data).getShort(entry.vtableStart);
                return entry;
            }

            // With no backing buffer the reader is zeroed. When field 6 itself is missing, the
            // reader keeps whatever position it held before.
            entry.position = 0;
            entry.vtableStart = 0;
            entry.vtableSize = 0;
        }

        return entry;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        CodepointEntry entry = this.acquireReader();
        // Field slot 4 holds the id, which is printed in hex and defaults to 0 when absent.
        int fieldOffset = entry.fieldOffset(4);
        int index = 0;
        int value;
        if (fieldOffset != 0) {
            value = entry.position + fieldOffset;
            value = ((ByteBuffer) entry.data).getInt(value);
        } else {
            value = 0;
        }

        builder.append(Integer.toHexString(value));
        builder.append(", codepoints:");
        entry = this.acquireReader();
        fieldOffset = entry.fieldOffset(16);
        if (fieldOffset != 0) {
            value = entry.position + fieldOffset;
            // Follows the relative offset to the vector and reads its leading length word as the
            // element count.
            fieldOffset = ((ByteBuffer) entry.data).getInt(value) + value;
            value = ((ByteBuffer) entry.data).getInt(fieldOffset);
        } else {
            value = 0;
        }

        // Prints each codepoint in hex followed by a space. Each getCodepointAt call repositions
        // the per-thread reader on this same table.
        for (; index < value; ++index) {
            builder.append(Integer.toHexString(this.getCodepointAt(index)));
            builder.append(" ");
        }

        return builder.toString();
    }
}
