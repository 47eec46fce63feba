/*
 * Holds two unrelated setups. The no-argument constructor prepares a full-screen GL quad: two
 * identity 4x4 matrices and a direct FloatBuffer of four vertices, each x, y, z then texture u, v.
 * The four-argument constructor instead builds a size-class table, where encodeEntry describes
 * each class as 2^groupStart + mult·2^exp and computeSize turns it into bytes, and stores int
 * arrays in the same three Object fields. indexOfSize and sizeToIndex read those int arrays, which
 * only the four-argument constructor stores.
 */
package unnamed;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class SizeClassTable {
    public int baseShift;
    public final Object transformMatrix;
    public final Object mvpMatrix;
    public int shift;
    public int maxSize;
    public int minAlign;
    public int maxIndex;
    public int smallLimit;
    public int firstFlaggedIndex;
    public final Object vertexBuffer;
    public int flaggedCount;
    public int directCount;

    /**
     * Returns seven slots: index, groupStart, exp, mult, 1 if the size is a multiple of 1 <<
     * shift, 1 if addressBound is below shift + 2, and exp, or 0 when addressBound is above 12, or
     * is 12 with groupStart equal to it or mult not a power of two. E.g. shift 13, (4, 4, 0): size
     * 16 is no multiple of 8192, giving 0; addressBound 5 gives 1 and 4.
     */
    public static short[] encodeEntry(int index, int groupStart, int exp, int mult, int shift) {
        int isMultiple;
        if (exp < shift) {
            int unit = 1 << shift;
            int size = (1 << groupStart) + (mult << exp);
            isMultiple = size != size / unit * unit ? 0 : 1;
        } else {
            isMultiple = 1;
        }
        int sizeCode;
        if (mult == 0) {
            sizeCode = 0;
        } else {
            ErrorLogger errorLogger = io.netty.buffer.e.k;
            sizeCode = 31 - Integer.numberOfLeadingZeros(mult);
        }
        boolean hasRemainder = (1 << sizeCode) < mult;
        int addressBound;
        if (sizeCode + exp == groupStart) {
            addressBound = groupStart + 1;
        } else {
            addressBound = groupStart;
        }
        boolean exceedsUpperBound = addressBound >= 12
                && (addressBound != 12 || addressBound == groupStart || hasRemainder);
        short boundShift = addressBound < shift + 2 ? (short) 1 : (short) 0;
        return new short[]{(short) index, (short) groupStart, (short) exp, (short) mult, (short) isMultiple, boundShift, (short) (exceedsUpperBound ? 0 : exp)};
    }

    /**
     * Adds entry[3]·2^entry[2] to 2^entry[1], then rounds up to a multiple of a positive align;
     * the mask assumes align is a power of two. E.g. (6, 4, 1) gives 80, which align 64 turns into
     * 128.
     */
    public static int computeSize(short[] entry, int align) {
        int size = (1 << entry[1]) + (entry[3] << entry[2]);
        if (align > 0) {
            int remainder = (align - 1) & size;
            if (remainder != 0) return (size + align) - remainder;
        }
        return size;
    }

    public SizeClassTable() {
        this.shift = -1;
        this.maxSize = -1;
        this.minAlign = -1;
        this.maxIndex = -1;
        this.flaggedCount = -1;
        this.directCount = -1;
        this.transformMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.vertexBuffer = ByteBuffer.allocateDirect(4 * 20).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((FloatBuffer) this.vertexBuffer).put(new float[]{-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f}).position(0);
        Matrix.setIdentityM((float[]) this.transformMatrix, 0);
        Matrix.setIdentityM((float[]) this.mvpMatrix, 0);
    }

    public SizeClassTable(int baseShift, int shift, int maxSize, int minAlign) {
        ErrorLogger errorLogger = io.netty.buffer.e.k;
        // Row count is (26 − numberOfLeadingZeros(maxSize))·4; maxSize 2^24 gives 19·4 = 76.
        short[][] entries = new short[(26 - Integer.numberOfLeadingZeros(maxSize)) << 2][7];
        int entryCount = 0;
        int lastSize = 0;
        for (int mult = 0; mult < 4; mult++) {
            lastSize = computeSize(entries[entryCount] = encodeEntry(entryCount, 4, 4, mult, shift), minAlign);
            entryCount++;
        }
        // After the first group (16, 32, 48, 64 with minAlign 0), each group adds four classes
        // whose step doubles: 80–128 by 16, then 160–256 by 32; the loop stops at the first class
        // reaching maxSize, even mid-group.
        int exp = 4;
        int groupStart = 6;
        while (lastSize < maxSize) {
            for (int mult = 1; mult <= 4 && lastSize < maxSize; mult++) {
                lastSize = computeSize(entries[entryCount] = encodeEntry(entryCount, groupStart, exp, mult, shift), minAlign);
                entryCount++;
            }
            groupStart++;
            exp++;
        }
        int directTotal = 0;
        int flaggedIndex = 0;
        int limit = 0;
        int flaggedTotal = 0;
        // flaggedIndex ends as the last index with slot 5 set, and limit as the size of the last
        // entry whose slot 6 is nonzero.
        for (int index = 0; index < entryCount; index++) {
            short[] entry = entries[index];
            if (entry[4] == 1) {
                directTotal++;
            }
            if (entry[5] == 1) {
                flaggedTotal++;
                flaggedIndex = index;
            }
            if (entry[6] != 0) {
                limit = computeSize(entry, minAlign);
            }
        }
        this.firstFlaggedIndex = flaggedIndex;
        this.smallLimit = limit;
        this.directCount = directTotal;
        this.flaggedCount = flaggedTotal;
        this.maxIndex = entryCount;
        this.baseShift = baseShift;
        this.shift = shift;
        this.maxSize = maxSize;
        this.minAlign = minAlign;
        int[] transformSizes = new int[entryCount];
        for (int index = 0; index < entryCount; index++) {
            transformSizes[index] = computeSize(entries[index], minAlign);
        }
        this.transformMatrix = transformSizes;
        int[] directSizes = new int[directTotal];
        int directIndex = 0;
        for (int index = 0; index < entryCount; index++) {
            short[] entry = entries[index];
            if (entry[4] == 1) {
                directSizes[directIndex] = computeSize(entry, minAlign);
                directIndex++;
            }
        }
        this.vertexBuffer = directSizes;
        // One cell per 16 bytes up to limit: each entry fills 2^(exp − 4) cells, so entries 0–7
        // take one cell and 8–11 two, and cell (size − 1) >> 4 names the smallest class holding
        // size.
        int[] lookupTable = new int[(limit >> 4)];
        int entryIndex = 0;
        int tableIndex = 0;
        int size = 0;
        while (size <= limit) {
            int remainingCount = 1 << (entries[entryIndex][2] - 4);
            while (size <= limit && remainingCount-- > 0) {
                lookupTable[tableIndex++] = entryIndex;
                size = (tableIndex + 1) << 4;
            }
            entryIndex++;
        }
        this.mvpMatrix = lookupTable;
    }

    /**
     * Turns a page count into bytes with count << shift and finds its slot among the vertexBuffer
     * sizes, stepping one lower when roundDown is set and that size is larger; above maxSize it
     * returns directCount. E.g. shift 13, count 3: 24576 bytes, bit position 15, slot (24575 >>
     * 13) & 3 = 2.
     */
    public int indexOfSize(int count, boolean roundDown) {
        int shift = this.shift;
        int shifted = count << shift;
        if (shifted > this.maxSize) {
            return this.directCount;
        }
        ErrorLogger errorLogger = io.netty.buffer.e.k;
        int numberOfLeadingZeros = Integer.numberOfLeadingZeros((shifted << 1) - 1);
        int bitPosition = 31 - numberOfLeadingZeros;
        int compartmentShift = shift + 2;
        int subCompartment = (bitPosition < compartmentShift ? 0 : bitPosition - compartmentShift) << 2;
        int slotShift = bitPosition >= shift + 3 ? 28 - numberOfLeadingZeros : shift;
        int slot = subCompartment + (((shifted - 1) >> slotShift) & 3);
        return (roundDown && ((int[]) this.vertexBuffer)[slot] > shifted) ? slot - 1 : slot;
    }

    /**
     * Returns 0 for size 0 and maxIndex above maxSize; otherwise rounds up to minAlign, uses the
     * lookup table up to smallLimit, then bit arithmetic. E.g. 5000 past smallLimit: bit position
     * 13 gives (25 − 18)·4 = 28 plus (4999 >> 10) & 3 = 0, index 28.
     */
    public int sizeToIndex(int size) {
        if (size == 0) {
            return 0;
        }
        if (size > this.maxSize) {
            return this.maxIndex;
        }
        int align = this.minAlign;
        if (align > 0) {
            int remainder = (align - 1) & size;
            if (remainder != 0) {
                size = (size + align) - remainder;
            }
        }
        if (size <= this.smallLimit) {
            return ((int[]) this.mvpMatrix)[(size - 1) >> 4];
        }
        ErrorLogger errorLogger = io.netty.buffer.e.k;
        int numberOfLeadingZeros = Integer.numberOfLeadingZeros((size << 1) - 1);
        int bitPosition = 31 - numberOfLeadingZeros;
        return ((bitPosition >= 7 ? 25 - numberOfLeadingZeros : 0) << 2)
                + (((size - 1) >> (bitPosition >= 7 ? 28 - numberOfLeadingZeros : 4)) & 3);
    }
}
