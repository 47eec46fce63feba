/*
 * Holds protobuf fields as parallel tag and value arrays in insertion order, and can measure and
 * write them. A tag packs the field number above three wire-type bits, and the wire type decides
 * the value's class: Long for 0 and 1, zzdf for 2, a nested UnknownFieldSet for 3, Integer for 5.
 * addField appends while the set is mutable, growing the arrays through ensureCapacity, and
 * getSerializedSize caches its total in memoizedSize. writeTo emits the fields in order and
 * recurses into groups. Only the first count slots of each array hold content.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeq;

import java.util.Arrays;

public final class UnknownFieldSet {
    public int[] tags;
    public Object[] values;
    public int count;
    /**
     * False for EMPTY, whose addField throws instead of appending.
     */
    public boolean mutable;

    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);

    /**
     * -1 means the size has not been computed yet; the first getSerializedSize call sets it.
     */
    public int memoizedSize = -1;

    /**
     * Starts with room for 8 fields and accepts additions.
     */
    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Example: tag 26 splits into field 3 and wire type 2 (26 >>> 3 = 3, 26 & 7 = 2), so it is
        // sized as length-delimited.
        int fieldCount = this.count;
        int total = 0;
        for (int index = 0; index < fieldCount; index++) {
            int tag = this.tags[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                // Fixed 64-bit values always take 8 bytes after the tag; the cast still checks
                // that the stored value is a Long.
                if (wireType == 1) {
                    ((Long) this.values[index]).getClass();
                    total += j.a(fieldNumber << 3) + 8;
                } else if (wireType == 2) {
                    zzdf bytes = (zzdf) this.values[index];
                    int tagSize = j.a(fieldNumber << 3);
                    int length = bytes.zzd();
                    // A length-delimited size combines the tag size and the byte string's length
                    // through WireSizes.
                    total = WireSizes.addLengthDelimited(length, length, tagSize, total);
                } else if (wireType == 3) {
                    // A group is framed by a start tag and an end tag of the same size.
                    int tagSize = j.a(fieldNumber << 3);
                    // Groups recurse, so each nested set's size is also cached in that set.
                    total += tagSize + tagSize + ((UnknownFieldSet) this.values[index]).getSerializedSize();
                } else if (wireType == 5) {
                    ((Integer) this.values[index]).getClass();
                    // Fixed 32-bit values take 4 bytes after the tag.
                    total += j.a(fieldNumber << 3) + 4;
                } else {
                    // Any other wire type, 4, 6 or 7, is rejected with an exception.
                    throw new IllegalStateException(new zzeq("Protocol message tag had invalid wire type."));
                }
            } else {
                long longValue = ((Long) this.values[index]).longValue();
                total += j.a(fieldNumber << 3) + j.b(longValue);
            }
        }
        this.memoizedSize = total;
        return total;
    }

    /**
     * Appends after the current fields; on an immutable set it throws
     * UnsupportedOperationException and nothing changes.
     */
    public final void addField(int tag, Object value) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] tags = this.tags;
            int position = this.count;
            tags[position] = tag;
            this.values[position] = value;
            this.count = position + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    public final void writeTo(PayPalServiceListener output) {
        if (this.count != 0) {
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                long longValue;
                // Each value is cast to the class its wire type requires, so a mismatched value
                // throws ClassCastException while writing.
                if (wireType == 0) {
                    longValue = ((Long) value).longValue();
                    ((j) output.stream).p(fieldNumber, longValue);
                } else if (wireType == 1) {
                    longValue = ((Long) value).longValue();
                    ((j) output.stream).h(fieldNumber, longValue);
                } else if (wireType == 2) {
                    zzdf bytes = (zzdf) value;
                    ((j) output.stream).e(fieldNumber, bytes);
                } else if (wireType == 3) {
                    ((j) output.stream).m(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(output);
                    ((j) output.stream).m(fieldNumber, 4);
                } else if (wireType == 5) {
                    int intValue = ((Integer) value).intValue();
                    ((j) output.stream).f(fieldNumber, intValue);
                } else {
                    // Here an invalid wire type is reported as a RuntimeException wrapping the
                    // same zzeq, where getSerializedSize uses IllegalStateException.
                    throw new RuntimeException(new zzeq("Protocol message tag had invalid wire type."));
                }
            }
        }
    }

    /**
     * Grows only when needed, to the larger of 1.5 times count and the request, and never below 8:
     * with 8 fields, asking for 9 grows both arrays to 12.
     */
    public final void ensureCapacity(int capacity) {
        int[] tags = this.tags;
        if (capacity > tags.length) {
            int grown = this.count / 2 + this.count;
            if (grown >= capacity) {
                capacity = grown;
            }
            if (capacity < 8) {
                capacity = 8;
            }
            this.tags = Arrays.copyOf(tags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
    }

    /**
     * Compares count, then the first count tags, then the first count values with equals; spare
     * array slots are ignored, so sets of different capacity can be equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean same = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        int fieldCount = this.count;
        if (fieldCount == unknownFieldSet.count) {
            int[] tags = this.tags;
            int[] otherTags = unknownFieldSet.tags;
            int index = 0;
            while (index < fieldCount) {
                if (tags[index] == otherTags[index]) {
                    index++;
                } else {
                    same = false;
                    break;
                }
            }
            if (same) {
                Object[] values = this.values;
                Object[] otherValues = unknownFieldSet.values;
                fieldCount = this.count;
                for (int valueIndex = 0; valueIndex < fieldCount; valueIndex++) {
                    if (!values[valueIndex].equals(otherValues[valueIndex])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Mixes count, tags and values over the same first count slots that equals reads: an empty set
     * hashes to ((0 + 527) * 31 + 17) * 31 + 17 = 506991.
     */
    @Override
    public final int hashCode() {
        int valuesHash = 17;
        int result = (this.count + 527) * 31;
        int[] tags = this.tags;
        int fieldCount = this.count;
        int tagsHash = 17;
        int index = 0;
        while (index < fieldCount) {
            tagsHash = (tagsHash * 31) + tags[index];
            index++;
        }
        tagsHash = (result + tagsHash) * 31;
        Object[] values = this.values;
        result = this.count;
        index = 0;
        while (index < result) {
            valuesHash = (valuesHash * 31) + values[index].hashCode();
            index++;
        }
        return tagsHash + valuesHash;
    }
}
