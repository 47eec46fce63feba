/*
 * Pooled slice view over a root buffer. Each access adds adjustment, the slice start within root,
 * and then delegates to root. Checked accessors first validate index and width against the slice's
 * own bounds, while the Unchecked variants delegate directly. Instances come from the RECYCLER
 * pool through obtain. Nested slices and duplicates are built directly over root with the offset
 * folded in, and capacity is fixed at creation.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

public final class SlicedByteBuf extends PooledDerivedBuf
{
  /**
   * Pool that obtain draws reused instances from, instead of constructing new ones.
   */
  public static final TaskHolder RECYCLER;
  /**
   * Offset of slice index 0 within root. With adjustment 100, getByte(5) reads root byte 105.
   */
  public int adjustment;

  static
  {
    VariantFactory factory = new VariantFactory(23);
    RECYCLER = new TaskHolder(factory);
  }

  public SlicedByteBuf(BufferAllocator allocator) {
    super(allocator);
  }

  /**
   * A pooled instance keeps old state, so both marks are zeroed and adjustment is overwritten on
   * every reuse.
   */
  public static SlicedByteBuf obtain(BaseByteBuf buffer, BaseByteBuf parent, int adjustment, int length) {
    SlicedByteBuf slice = (SlicedByteBuf)RECYCLER.get();
    slice.init(buffer, parent, 0, length, length);
    slice.markedWriterIndex = 0;
    slice.markedReaderIndex = 0;
    slice.adjustment = adjustment;
    return slice;
  }

  @Override
  public final ByteBuf retainedSlice(int index, int length) {
    checkIndex(index, length);
    // Offsets are folded into one root offset rather than stacked. A slice at 100 asked for
    // retainedSlice(10, n) yields a new slice with adjustment 110 directly over root.
    return obtain(root, this, index + adjustment, length);
  }

  @Override
  public final ByteBuf setByte(int index, int length) {
    checkIndex(index, 1);
    // The second argument is the byte value, despite its name.
    root.setByte(index + adjustment, length);
    return this;
  }

  @Override
  public final ByteBuf duplicate() {
    ensureAccessible();
    BaseByteBuf e = new DuplicatedBuf(this, root);
    int start = readerIndex;
    int adjustment = this.adjustment;
    // The duplicate views root, so the reader and writer indices are shifted into root
    // coordinates. For example, 2 and 7 with adjustment 100 become 102 and 107.
    e.setIndex(start + adjustment, writerIndex + adjustment);
    return e;
  }

  @Override
  public final int setBytesFromChannel(int index, ScatteringByteChannel channel, int length) throws IOException {
    checkIndex(index, length);
    return root.setBytesFromChannel(index + adjustment, channel, length);
  }

  @Override
  public final ByteBuf setBytesFromArray(int index, int srcIndex, int length, byte[] src) {
    checkIndex(index, length);
    root.setBytesFromArray(index + adjustment, srcIndex, length, src);
    return this;
  }

  @Override
  public final int forEachByte(int index, int length, ByteProcessor processor) {
    checkIndex(index, length);
    int found = root.forEachByte(index + this.adjustment, length, processor);
    int adjustment = this.adjustment;
    // Root reports positions in its own coordinates, so adjustment is subtracted. A result of 104
    // becomes 4, and -1 or any value below adjustment returns -1.
    if (found < adjustment) {
      return -1;
    }
    return found - adjustment;
  }

  @Override
  public final ByteBuf setBytesFromBuffer(int index, ByteBuf src, int srcIndex, int length) {
    checkIndex(index, length);
    root.setBytesFromBuffer(index + adjustment, src, srcIndex, length);
    return this;
  }

  @Override
  public final byte getByte(int index) {
    checkIndex(index, 1);
    return root.getByte(index + adjustment);
  }

  @Override
  public final int getBytesToChannel(int index, GatheringByteChannel channel, int length) throws IOException {
    checkIndex(index, length);
    return root.getBytesToChannel(index + adjustment, channel, length);
  }

  @Override
  public final ByteBuf getBytesToArray(int index, int srcIndex, int length, byte[] dst) {
    checkIndex(index, length);
    root.getBytesToArray(index + adjustment, srcIndex, length, dst);
    return this;
  }

  @Override
  public final ByteBuf setInt(int index, int value) {
    // Each width-specific accessor checks 1, 2, 3, 4 or 8 bytes, so a value that would straddle
    // the slice end is rejected before reaching root.
    checkIndex(index, 4);
    root.setInt(index + adjustment, value);
    return this;
  }

  @Override
  public final ByteBuf getBytesToBuffer(int index, ByteBuf src, int srcIndex, int length) {
    checkIndex(index, length);
    root.getBytesToBuffer(index + adjustment, src, srcIndex, length);
    return this;
  }

  @Override
  public final ByteBuf setLong(int index, long value) {
    checkIndex(index, 8);
    root.setLong(index + adjustment, value);
    return this;
  }

  @Override
  public final ByteBuf setMedium(int index, int value) {
    checkIndex(index, 3);
    root.setMedium(index + adjustment, value);
    return this;
  }

  @Override
  public final int getIntLE(int index) {
    checkIndex(index, 4);
    return root.getIntLE(index + adjustment);
  }

  @Override
  public final ByteBuf setShort(int index, int value) {
    checkIndex(index, 2);
    root.setShort(index + adjustment, value);
    return this;
  }

  @Override
  public final long getLong(int index) {
    checkIndex(index, 8);
    return root.getLong(index + adjustment);
  }

  @Override
  public final long getLongLE(int index) {
    checkIndex(index, 8);
    return root.getLongLE(index + adjustment);
  }

  @Override
  public final ByteBuf setZero(int index, int length) {
    checkIndex(index, length);
    root.setZero(index + adjustment, length);
    return this;
  }

  @Override
  public final short getShort(int index) {
    checkIndex(index, 2);
    return root.getShort(index + adjustment);
  }

  @Override
  public final short getShortLE(int index) {
    checkIndex(index, 2);
    return root.getShortLE(index + adjustment);
  }

  @Override
  public final int getUnsignedMedium(int index) {
    checkIndex(index, 3);
    return root.getUnsignedMedium(index + adjustment);
  }

  /**
   * No bounds check is done, so callers must have validated the index already.
   */
  @Override
  public final byte getByteUnchecked(int index) {
    return root.getByteUnchecked(index + adjustment);
  }

  @Override
  public final int getIntUnchecked(int index) {
    return root.getIntUnchecked(index + adjustment);
  }

  @Override
  public final int getIntLEUnchecked(int index) {
    return root.getIntLEUnchecked(index + adjustment);
  }

  @Override
  public final long getLongUnchecked(int index) {
    return root.getLongUnchecked(index + adjustment);
  }

  @Override
  public final int getInt(int index) {
    checkIndex(index, 4);
    return root.getInt(index + adjustment);
  }

  @Override
  public final long getLongLEUnchecked(int index) {
    return root.getLongLEUnchecked(index + adjustment);
  }

  @Override
  public final long memoryAddress() {
    // Shifting the raw address and array offset makes direct memory or array access start at the
    // slice start.
    return root.memoryAddress() + adjustment;
  }

  @Override
  public final short getShortUnchecked(int index) {
    return root.getShortUnchecked(index + adjustment);
  }

  @Override
  public final short getShortLEUnchecked(int index) {
    return root.getShortLEUnchecked(index + adjustment);
  }

  @Override
  public final ByteBuffer nioBuffer(int index, int length) {
    checkIndex(index, length);
    return root.nioBuffer(index + adjustment, length);
  }

  @Override
  public final int getUnsignedMediumUnchecked(int index) {
    return root.getUnsignedMediumUnchecked(index + adjustment);
  }

  @Override
  public final void setByteUnchecked(int index, int value) {
    root.setByteUnchecked(index + adjustment, value);
  }

  @Override
  public final void setIntUnchecked(int index, int value) {
    root.setIntUnchecked(index + adjustment, value);
  }

  @Override
  public final ByteBuffer[] nioBuffers(int index, int length) {
    checkIndex(index, length);
    return root.nioBuffers(index + adjustment, length);
  }

  @Override
  public final void setLongUnchecked(int index, long value) {
    root.setLongUnchecked(index + adjustment, value);
  }

  @Override
  public final void setMediumUnchecked(int index, int value) {
    root.setMediumUnchecked(index + adjustment, value);
  }

  @Override
  public final void setShortUnchecked(int index, int value) {
    root.setShortUnchecked(index + adjustment, value);
  }

  @Override
  public final int arrayOffset() {
    return root.arrayOffset() + adjustment;
  }

  @Override
  public final int capacity() {
    // maxCapacity holds the length given at obtain, and resizing is rejected by setCapacity.
    return maxCapacity;
  }

  @Override
  public final ByteBuf setCapacity(int index) {
    throw new UnsupportedOperationException("sliced buffer");
  }

  @Override
  public final ByteBuf retainedDuplicate() {
    BaseByteBuf root = this.root;
    int start = readerIndex;
    int adjustment = this.adjustment;
    // Same coordinate shift as duplicate, but the result comes from PooledDuplicatedBuf's pool.
    return PooledDuplicatedBuf.obtain(root, this, start + adjustment, writerIndex + adjustment);
  }
}
