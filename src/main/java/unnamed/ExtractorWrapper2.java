/*
 * One class that plays several unrelated roles, chosen by kind, and reuses the shared value and
 * payload fields differently for each. It can be an input wrapper that forwards reads to a
 * SeekableInput and reports positions shifted back by value. It can be a segment index over a
 * ChunkTable whose times are offset by value, or an output forwarder that wraps seek maps. It can
 * also be a growable bit set, where value holds 64 bits and payload links to the next 64-bit word;
 * a lazily summed total over a ValueTable; or a timed batcher of exceptions. Callers must only use
 * the methods of the role they constructed, because each method casts payload to the type it
 * expects.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class ExtractorWrapper2 implements SegmentLookup, SeekableInput, OutputSink {
    // Which of the merged roles this instance plays; set by the constructor.
    public final int kind;
    /**
     * Meaning depends on the role: offset subtracted from reported positions, time offset for
     * segments, 64 bits of a bit-set word, cached ValueTable sum (-1 means not yet computed), or
     * the deadline in elapsed-realtime milliseconds for error batching.
     */
    public long value;
    /**
     * Runtime type follows the role: SeekableInput or OutputSink for forwarding, ChunkTable for
     * segments, the next ExtractorWrapper2 word or null for bit sets, ValueTable for sums, and the
     * pending Exception or null for batching. Calling a method of another role throws
     * ClassCastException.
     */
    public Object payload;

    public ExtractorWrapper2(int kind, Object payload, long value) {
        this.kind = kind;
        this.value = value;
        this.payload = payload;
    }

    /**
     * allocateChild uses this with kind 0 to make an empty 64-bit word. For kind 2, value is left
     * at its field default, which is also 0.
     */
    public ExtractorWrapper2(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 2:
                return;
            default:
                this.value = 0L;
                return;
        }
    }

    @Override
    public int readData(int offset, int length, byte[] target) {
        return ((SeekableInput) payload).readData(offset, length, target);
    }

    @Override
    public int read(byte[] target, int offset, int length) throws ParserException, DataSourceException,
            CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        return ((SeekableInput) payload).read(target, offset, length);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        ((SeekableInput) payload).readFully(target, offset, length);
    }

    @Override
    public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return ((SeekableInput) payload).tryReadFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public int skipBytes(int bytes) {
        return ((SeekableInput) payload).skipBytes(bytes);
    }

    @Override
    public void skipFully(int bytes) {
        ((SeekableInput) payload).skipFully(bytes);
    }

    /**
     * Shifts positions so the underlying position equal to value reads as 0; for example,
     * underlying 1000 with value 400 reports 600. Length and peek position are shifted the same
     * way.
     */
    @Override
    public long getPosition() {
        return ((SeekableInput) payload).getPosition() - value;
    }

    @Override
    public long getLength() {
        return ((SeekableInput) payload).getLength() - value;
    }

    @Override
    public boolean tryPeekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return ((SeekableInput) payload).tryPeekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public void resetPeekPosition() {
        ((SeekableInput) payload).resetPeekPosition();
    }

    @Override
    public long getPeekPosition() {
        return ((SeekableInput) payload).getPeekPosition() - value;
    }

    @Override
    public void advancePeekPosition(int bytes) {
        ((SeekableInput) payload).advancePeekPosition(bytes);
    }

    @Override
    public void writeData(int offset, int length, byte[] target) {
        ((SeekableInput) payload).writeData(offset, length, target);
    }

    /**
     * The check requires the input to already be at or past position, so getPosition starts
     * non-negative.
     */
    public ExtractorWrapper2(SeekableInput input, long position) {
        this.kind = 6;
        payload = input;
        Assertions2.checkArgument(input.getPosition() >= position);
        value = position;
    }

    /**
     * Counts the set bits at indexes below bits across the chain of words. For example, bits=70
     * counts all 64 bits here plus child.countBitsBefore(6). With no child and bits of 64 or more,
     * the whole word is counted. With bits=0 the mask is 0, so the result is 0.
     */
    public int countBitsBefore(int bits) {
        ExtractorWrapper2 child = (ExtractorWrapper2) payload;
        if (child == null) {
            if (bits >= 64) {
                return Long.bitCount(value);
            }
            return Long.bitCount(value & ((1L << bits) - 1L));
        }
        if (bits < 64) {
            return Long.bitCount(value & ((1L << bits) - 1L));
        }
        return child.countBitsBefore(bits - 64) + Long.bitCount(value);
    }

    /**
     * Words are linked on demand. A new word starts at 0, so an absent word behaves like all clear
     * bits.
     */
    public void allocateChild() {
        if ((ExtractorWrapper2) payload == null) {
            payload = new ExtractorWrapper2(0);
        }
    }

    /**
     * Reading an index of 64 or more allocates the following words, so reads can grow the chain.
     */
    public boolean getBit(int bits) {
        if (bits >= 64) {
            allocateChild();
            return ((ExtractorWrapper2) payload).getBit(bits - 64);
        }
        if ((value & (1L << bits)) != 0L) {
            return true;
        }
        return false;
    }

    /**
     * The sum of every table value is computed on the first call and cached in value. Later calls
     * return the cache without rereading the table, except when the sum itself equals -1, which is
     * recomputed each time.
     */
    public long size() {
        ValueTable table = (ValueTable) payload;
        long l = value;
        if (l != -1) {
            return l;
        }
        value = 0L;
        int count = table.count();
        int i = 0;
        while (i < count) {
            value += table.valueAt(i);
            i = i + 1;
        }
        return value;
    }

    /**
     * Inserts a bit at index bits and shifts every higher bit up by one, carrying the old bit 63
     * into the next word at index 0. Example: value 0b1011, insert set at 2; the mask is 0b11, the
     * high part 0b1000 becomes 0b10000, the low part keeps 0b11, giving 0b10011, and setting bit 2
     * gives 0b10111.
     */
    public void insertBit(int bits, boolean isSet) {
        if (bits >= 64) {
            allocateChild();
            ((ExtractorWrapper2) payload).insertBit(bits - 64, isSet);
            return;
        }
        boolean carry;
        long l = value;
        if ((l & Long.MIN_VALUE) != 0L) {
            carry = true;
        } else {
            carry = false;
        }
        long length = (1L << bits) - 1;
        value = ((l & ~length) << 1) | (l & length);
        if (isSet) {
            setBit(bits);
        } else {
            clearBit(bits);
        }
        // An existing child must also shift even when the carry is false. Otherwise its bits would
        // stay one place too low relative to this word.
        if (carry || payload != null) {
            allocateChild();
            ((ExtractorWrapper2) payload).insertBit(0, carry);
        }
    }

    /**
     * Returns the previous value of the bit and shifts every higher bit down by one, across the
     * chain.
     */
    public boolean removeBit(int bits) {
        if (bits >= 64) {
            allocateChild();
            return ((ExtractorWrapper2) payload).removeBit(bits - 64);
        }
        long x = 1L << bits;
        boolean val = (value & x) != 0L;
        value &= ~x;
        long l = value;
        x -= 1L;
        // The bit at index bits was just cleared, and the bits below it are masked out, so the
        // rotate moves the upper bits down by one and always brings 0 into bit 63.
        value = (Long.rotateRight(~x & l, 1)) | (l & x);
        ExtractorWrapper2 child = (ExtractorWrapper2) payload;
        if (child != null) {
            // Bit 63 is refilled from the child's lowest bit, and removing that bit shifts the
            // rest of the chain down in turn.
            if (child.getBit(0)) {
                setBit(63);
            }
            ((ExtractorWrapper2) payload).removeBit(0);
        }
        return val;
    }

    /**
     * Zeroes every word but keeps the linked words allocated.
     */
    public void clearAll() {
        this.value = 0L;
        ExtractorWrapper2 child = (ExtractorWrapper2) this.payload;
        if (child != null) {
            child.clearAll();
        }
    }

    public void setBit(int bits) {
        if (bits >= 64) {
            allocateChild();
            ((ExtractorWrapper2) this.payload).setBit(bits - 64);
        } else {
            this.value |= 1L << bits;
        }
    }

    /**
     * Unlike setBit, this never allocates, because a missing word already reads as clear.
     */
    public void clearBit(int bits) {
        if (bits >= 64) {
            ExtractorWrapper2 child = (ExtractorWrapper2) payload;
            if (child != null) {
                child.clearBit(bits - 64);
            }
            return;
        }
        value &= ~(1L << bits);
    }

    /**
     * value -1 marks the sum as not yet computed for size.
     */
    public ExtractorWrapper2(ValueTable table) {
        this.kind = 3;
        payload = table;
        value = -1;
    }

    public ExtractorWrapper2(r80 source) {
        this.kind = 4;
        MaterialUtils.checkNotNullParameter(source, "source");
        this.payload = source;
        value = 262144;
    }

    // Collects exceptions for 100 ms, then throws the first one with the later ones suppressed.
    public void recordError(Exception exception) {
        // The first exception opens a 100 ms window. Further calls before the deadline return
        // without throwing and keep nothing. The first call at or after the deadline attaches its
        // exception as suppressed (unless it is the same object), throws the first one, and clears
        // payload so the next call opens a new window.
        long delay;
        try {
            delay = SystemClock.elapsedRealtime();
            if (((Exception) payload) == null) {
                payload = exception;
                value = delay + 100;
            }
            if (delay >= value) {
                Exception first = (Exception) payload;
                if (first != exception) {
                    first.addSuppressed(exception);
                }
                Exception pending = (Exception) payload;
                payload = null;
                throw pending;
            }
        } catch (Throwable tThrowable) {
            // sneakyThrow lets the checked exception escape without a throws clause; its return
            // value is never reached.
            throw sneakyThrow(tThrowable);
        }
    }

    public ExtractorWrapper2(ChunkTable chunkIndex, long timeUs) {
        this.kind = 1;
        payload = chunkIndex;
        value = timeUs;
    }

    /**
     * Stored chunk times are shifted back by the offset, so the chunk at time value reads as 0.
     */
    @Override
    public long getSegmentTime(long time) {
        return ((ChunkTable) payload).times[(int) time] - value;
    }

    @Override
    public long getSegmentDuration(long position, long timeUs) {
        return ((ChunkTable) payload).durations[(int) position];
    }

    @Override
    public TrackSink openTrack(int id, int type) {
        return ((OutputSink) payload).openTrack(id, type);
    }

    @Override
    public void finishTracks() {
        ((OutputSink) payload).finishTracks();
    }

    /**
     * Adds the offset back before searching. For example, with offset 5000 and position 2000, it
     * finds the last chunk whose time is at or below 7000.
     */
    @Override
    public long findSegment(long position, long timeUs) {
        ChunkTable chunks = (ChunkTable) this.payload;
        long time = position + this.value;
        return ArrayUtils.binarySearchFloor(chunks.times, time, true);
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * The wrapper receives this instance together with the seek map before being handed to the
     * forwarded sink.
     */
    @Override
    public void setSeekMap(hq5 seekMap) {
        ((OutputSink) payload).setSeekMap(new OffsetSeekWrapper(this, seekMap, seekMap));
    }

    @Override
    public long getFirstSegment() {
        return 0L;
    }

    @Override
    public long getSegmentCount(long position) {
        return ((ChunkTable) payload).count;
    }

    @Override
    public long getNextAvailableTime(long position, long timeUs) {
        return -9223372036854775807L;
    }

    @Override
    public long getFirstAvailableSegment(long position, long timeUs) {
        return 0L;
    }

    @Override
    public long getAvailableSegmentCount(long position, long timeUs) {
        return ((ChunkTable) payload).count;
    }

    /**
     * Builds the range from the chunk's byte offset and size at the same index.
     */
    @Override
    public g35 getSegmentRange(long position) {
        int intPos = (int) position;
        ChunkTable range = (ChunkTable) payload;
        return new g35(range.offsets[intPos], range.sizes[intPos], null);
    }

    /**
     * For bit-set words, prints the following words first, joined by "xx", then this word in
     * binary. The other roles use Object's form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                if ((ExtractorWrapper2) payload == null) {
                    return Long.toBinaryString(value);
                }
                return ((ExtractorWrapper2) payload).toString() + "xx" + Long.toBinaryString(value);
            default:
                return super.toString();
        }
    }

    /**
     * Generic erasure makes the cast unchecked, so any Throwable, checked or not, is rethrown as
     * is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
