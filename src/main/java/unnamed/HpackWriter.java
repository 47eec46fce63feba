/*
 * Encodes HTTP/2 header lists into HPACK form on the out sink, keeping the encoder's dynamic table
 * in step with what it writes. writeHeaders chooses, for each header, between a static or dynamic
 * table index, a literal with an indexed name, or a fully literal field, and calls writeInt and
 * writeString for the bytes and insertIntoDynamicTable for entries the decoder will also store.
 * The table lives in an array filled from the high end: the newest entry sits at nextHeaderIndex +
 * 1 and the oldest at the last slot, and eviction removes from that end when the byte budget
 * headerTableSizeSetting would be exceeded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

public final class HpackWriter {
      public boolean emitDynamicTableSizeChange;
      public final y70 out;
      public int dynamicTableByteCount;
      public int smallestHeaderTableSize;
      public Header2[] dynamicTable;
      public int headerTableSizeSetting;
      public int nextHeaderIndex;
      public int dynamicTableCount;

    public HpackWriter(y70 out) {
         super();
         this.out = out;
         // Integer.MAX_VALUE marks that no smaller table size has been seen since the last size
         // update was written; 4096 bytes is the starting budget, matching the HPACK default.
         this.smallestHeaderTableSize = Integer.MAX_VALUE;
         this.headerTableSizeSetting = 4096;
         this.dynamicTable = new Header2[8];
         // Starts empty: nextHeaderIndex points at the last slot, where the first insert goes.
         this.nextHeaderIndex = this.dynamicTable.length - 1;
      }

      public final void evictToRecoverBytes(int bytesToRecover) {
         // Zero or negative means the table already fits, so nothing is evicted.
         if (bytesToRecover > 0) {
            int entriesToEvict = 0;

            // Walks from the oldest entry toward the newest, subtracting sizes until enough bytes
            // are freed; the last entry removed may free more than requested.
            for(int j = this.dynamicTable.length - 1; j >= this.nextHeaderIndex && bytesToRecover > 0; --j) {
               Header2 entry = this.dynamicTable[j];
               MaterialUtils.checkNotNull(entry);
               bytesToRecover -= entry.size;
               int byteCount = this.dynamicTableByteCount;
               entry = this.dynamicTable[j];
               MaterialUtils.checkNotNull(entry);
               this.dynamicTableByteCount = byteCount - entry.size;
               --this.dynamicTableCount;
               ++entriesToEvict;
            }

            Header2[] table = this.dynamicTable;
            int start = this.nextHeaderIndex + 1;
            // Shifts the surviving newer entries up by the number evicted so they stay packed
            // against the end. Example: entries at 5, 6 and 7 with nextHeaderIndex 4; evicting
            // slot 7 copies the two survivors from 5..6 to 6..7, nulls slot 5 and moves
            // nextHeaderIndex to 5.
            System.arraycopy(table, start, table, start + entriesToEvict, this.dynamicTableCount);
            table = this.dynamicTable;
            start = this.nextHeaderIndex + 1;
            Arrays.fill(table, start, start + entriesToEvict, null);
            this.nextHeaderIndex += entriesToEvict;
         }

      }

      public final void insertIntoDynamicTable(Header2 entry) {
         int entryByteCount = entry.size;
         int maxByteCount = this.headerTableSizeSetting;
         // An entry larger than the whole budget empties the table and is itself not stored.
         if (entryByteCount > maxByteCount) {
            Header2[] table = this.dynamicTable;
            ArrayUtils2.clearRange(table, 0, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableByteCount = 0;
         } else {
            // Frees just enough bytes for the new entry to fit the budget, e.g. budget 4096 with
            // 4000 in use and a 200-byte entry asks for 104 bytes.
            this.evictToRecoverBytes(entryByteCount + this.dynamicTableByteCount - maxByteCount);
            int count = this.dynamicTableCount;
            Header2[] table = this.dynamicTable;
            if (count + 1 > table.length) {
               // grow the table; existing entries move to the upper half
               Header2[] doubled = new Header2[table.length * 2];
               System.arraycopy(table, 0, doubled, table.length, table.length);
               // Must read the old array length before the swap on the next line: a full table of
               // 8 becomes 16 slots with entries in 8..15, so the next insert goes to slot 7.
               this.nextHeaderIndex = this.dynamicTable.length - 1;
               this.dynamicTable = doubled;
            }

            // Post-decrement stores at the current free slot and leaves nextHeaderIndex on the
            // next free one.
            int index = this.nextHeaderIndex--;
            this.dynamicTable[index] = entry;
            ++this.dynamicTableCount;
            this.dynamicTableByteCount += entryByteCount;
         }

      }

      public final void writeString(ByteString data) {
         MaterialUtils.checkNotNullParameter(data, "data");
         int[] codes = HuffmanCodes.CODES;
         int size = data.size();
         long huffmanBytesCount = 0L;

         for(int i = 0; i < size; ++i) {
            byte b = data.getByte(i);
            byte[] bytes = Arrays2.BYTE_ARRAY;
            // First pass only sums code lengths in bits, to decide whether Huffman coding pays
            // off.
            huffmanBytesCount += (long)HuffmanCodes.CODE_LENGTHS[b & 255];
         }

         // Rounds bits up to whole bytes, so 13 bits need 2; Huffman is used only when strictly
         // shorter than the raw bytes.
         int huffmanLength = (int)(huffmanBytesCount + 7L >> 3);
         if (huffmanLength < data.size()) {
            y70 huffmanBuffer = new y70();
            int accumulatorBitCount = 0;
            long bits = 0L;
            codes = HuffmanCodes.CODES;
            size = data.size();

            for(int i = 0; i < size; ++i) {
               byte b = data.getByte(i);
               byte[] bytes = Arrays2.BYTE_ARRAY;
               int unsigned = b & 255;
               int code = HuffmanCodes.CODES[unsigned];
               byte codeLength = HuffmanCodes.CODE_LENGTHS[unsigned];
               // Appends each code's bits at the low end and writes full bytes from the top while
               // at least 8 bits are pending.
               bits = bits << codeLength | code;
               accumulatorBitCount += codeLength;

               while(accumulatorBitCount >= 8) {
                  accumulatorBitCount -= 8;
                  huffmanBuffer.writeByte((int)(bits >> accumulatorBitCount));
               }
            }

            // With 3 bits left over, they shift left by 5 and the low 5 bits are filled from 255
            // >>> 3, giving one final whole byte.
            if (accumulatorBitCount > 0) {
               // pad the last byte with ones
               huffmanBuffer.writeByte((int)(bits << 8 - accumulatorBitCount | 255L >>> accumulatorBitCount));
            }

            ByteString byteString = huffmanBuffer.readByteString(huffmanBuffer.bufferSize);
            // The length prefix uses 7 bits, with the high bit 128 flagging Huffman; the raw
            // branch writes flag 0.
            this.writeInt(byteString.size(), 127, 128);
            this.out.write(byteString);
         } else {
            this.writeInt(data.size(), 127, 0);
            this.out.write(data);
         }

      }

      public final void writeHeaders(ArrayList headerBlock) {
         // A pending size change is sent first in the block: the smallest size seen, when below
         // the current setting, then the current setting, each with a 5-bit prefix and the 32
         // flag.
         if (this.emitDynamicTableSizeChange) {
            int smallest = this.smallestHeaderTableSize;
            if (smallest < this.headerTableSizeSetting) {
               this.writeInt(smallest, 31, 32);
            }

            this.emitDynamicTableSizeChange = false;
            this.smallestHeaderTableSize = Integer.MAX_VALUE;
            this.writeInt(this.headerTableSizeSetting, 31, 32);
         }

         int size = headerBlock.size();
         for(int i = 0; i < size; ++i) {
            Header2 header = (Header2)headerBlock.get(i);
            // Names are matched in lowercase; the value is compared as given.
            ByteString name = header.name.toAsciiLowercase();
            ByteString value = header.value;
            Integer staticIndex = (Integer)StaticTable.NAME_INDEX.get(name);
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
               int index = staticIndex;
               // Converts the zero-based static position to HPACK's one-based index. Only indexes
               // 2 through 7 are checked for a full name-and-value match, against this entry and
               // the one after it; e.g. position 1 gives index 2, and a value equal to
               // ENTRIES[2]'s yields index 3.
               headerIndex = index + 1;
               if (2 <= headerIndex && headerIndex < 8) {
                  Header2[] entries = StaticTable.ENTRIES;
                  if (MaterialUtils.objectsEqual(entries[index].value, value)) {
                     headerNameIndex = headerIndex;
                  } else if (MaterialUtils.objectsEqual(entries[headerIndex].value, value)) {
                     index += 2;
                     headerNameIndex = headerIndex;
                     headerIndex = index;
                  } else {
                     headerNameIndex = headerIndex;
                     headerIndex = -1;
                  }
               } else {
                  headerNameIndex = headerIndex;
                  headerIndex = -1;
               }
            } else {
               headerNameIndex = -1;
               headerIndex = -1;
            }

            if (headerIndex == -1) {
               // Dynamic search runs newest first; a full match maps slot j to the static table
               // length plus j - nextHeaderIndex, so the newest entry comes right after the static
               // entries. The first name-only match is kept only when the static table gave no
               // name index.
               int j = this.nextHeaderIndex + 1;

               for(int length = this.dynamicTable.length; j < length; ++j) {
                  Header2 entry = this.dynamicTable[j];
                  MaterialUtils.checkNotNull(entry);
                  if (MaterialUtils.objectsEqual(entry.name, name)) {
                     entry = this.dynamicTable[j];
                     MaterialUtils.checkNotNull(entry);

                     if (MaterialUtils.objectsEqual(entry.value, value)) {
                        headerIndex = StaticTable.ENTRIES.length + (j - this.nextHeaderIndex);
                        break;
                     }

                     if (headerNameIndex == -1) {
                        headerNameIndex = j - this.nextHeaderIndex + StaticTable.ENTRIES.length;
                     }
                  }
               }
            }

            if (headerIndex != -1) {
               // Fully indexed field: 7-bit index with the 128 flag, nothing stored.
               this.writeInt(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
               // 64 opens a literal with incremental indexing and a new name; the header is then
               // added to the table to mirror the decoder.
               this.out.writeByte(64);
               this.writeString(name);
               this.writeString(value);
               this.insertIntoDynamicTable(header);
            } else if (name.startsWith(Header2.NO_INDEX_PREFIX) && !MaterialUtils.objectsEqual(Header2.INDEXED_PREFIXED_NAME, name)) {
               // Names with the no-index prefix, other than the one indexed prefixed name, go out
               // as literals without indexing using a 4-bit name index and are not stored.
               this.writeInt(headerNameIndex, 15, 0);
               this.writeString(value);
            } else {
               // Otherwise a literal with incremental indexing that reuses the name index in a
               // 6-bit prefix with flag 64.
               this.writeInt(headerNameIndex, 63, 64);
               this.writeString(value);
               this.insertIntoDynamicTable(header);
            }
         }

      }

      // integer with an N-bit prefix, continued in 7-bit groups
      public final void writeInt(int value, int prefixMask, int bits) {
         // Values below the all-ones prefix fit in the first byte. Example: 1337 with a 5-bit
         // prefix (mask 31) writes 31, then 154 (128 | 26), then 10, since 1337 - 31 = 1306 = 10 *
         // 128 + 26.
         if (value < prefixMask) {
            this.out.writeByte(value | bits);
         } else {
            this.out.writeByte(bits | prefixMask);

            int remaining;
            for(remaining = value - prefixMask; remaining >= 128; remaining >>>= 7) {
               this.out.writeByte(128 | remaining & 127);
            }

            this.out.writeByte(remaining);
         }

      }
}
