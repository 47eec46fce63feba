/*
 * A BaseByteBuf whose accessors read and write the byte array held in the array field, adding the
 * offset field to each caller index before delegating. Multi-byte and little-endian access goes
 * through UnsafeMemory, while single bytes and the swapped-buffer choice use
 * io.netty.util.internal.f. With offset 16, getInt(4) reads from array position 20.
 */
package unnamed;

public final class HeapByteBuffer extends BaseByteBuf {
    /**
     * Shared TaskHolder, built once at class initialization around a ContactCallbackFactory
     * created with 0.
     */
    public static final TaskHolder ALLOCATOR;
    static {
        ContactCallbackFactory contactCallbackFactory = new ContactCallbackFactory(0);
        ALLOCATOR = new TaskHolder(contactCallbackFactory);
    }

    public HeapByteBuffer(BufferAllocator bufferAllocator) {
        super(bufferAllocator);
    }

    @Override // unnamed.BaseByteBuf
    public final SwappedBuf newSwappedBuffer() {
        // The result of io.netty.util.internal.f.H() picks SwappedUnsafeBuffer, given this and 1,
        // over a plain SwappedBuf.
        return io.netty.util.internal.f.H() ? new SwappedUnsafeBuffer(this, 1) : new SwappedBuf(this);
    }

    @Override // unnamed.BaseByteBuf
    public final byte getByte(int index) {
        return io.netty.util.internal.f.n((byte[]) this.array, this.offset + index);
    }

    @Override // unnamed.BaseByteBuf
    public final short getShort(int index) {
        return UnsafeMemory.getShort((byte[]) this.array, this.offset + index);
    }

    @Override // unnamed.BaseByteBuf
    public final int getInt(int index) {
        return UnsafeMemory.getInt((byte[]) this.array, this.offset + index);
    }

    @Override // unnamed.BaseByteBuf
    public final long getLong(int index) {
        return UnsafeMemory.getLong((byte[]) this.array, this.offset + index);
    }

    @Override // unnamed.BaseByteBuf
    public final int getUnsignedMedium(int index) {
        // The index-first UnsafeMemory helpers (the medium and LE getters and all the setters)
        // take the position before the array, unlike getShort, getInt and getLong; keep that order
        // when editing.
        return UnsafeMemory.getUnsignedMedium(this.offset + index, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final short getShortLE(int index) {
        return UnsafeMemory.getShortLE(this.offset + index, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final int getIntLE(int index) {
        return UnsafeMemory.getIntLE(this.offset + index, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final long getLongLE(int index) {
        return UnsafeMemory.getLongLE(this.offset + index, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final void setByte(int index, int value) {
        io.netty.util.internal.f.N((byte[]) this.array, this.offset + index, (byte) value);
    }

    @Override // unnamed.BaseByteBuf
    public final void setShort(int index, int value) {
        UnsafeMemory.setShort(this.offset + index, value, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final void setInt(int index, int value) {
        UnsafeMemory.setInt(this.offset + index, value, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final void setLong(int index, long value) {
        UnsafeMemory.setLong(this.offset + index, value, (byte[]) this.array);
    }

    @Override // unnamed.BaseByteBuf
    public final void setMedium(int index, int value) {
        // value is passed on as an int, unlike setByte, which narrows it to a byte first.
        UnsafeMemory.setMedium(this.offset + index, value, (byte[]) this.array);
    }
}
