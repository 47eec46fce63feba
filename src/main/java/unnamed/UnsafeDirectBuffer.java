/*
 * Implements a buffer over a direct NIO ByteBuffer by reading and writing its native memory at
 * absolute addresses. resetAddress caches the buffer's address in baseAddress, and every accessor
 * works at baseAddress plus the index. Checked accessors call checkIndex with the value's width
 * and then the matching Raw method, which does no bounds check of its own. Bulk copies to and from
 * arrays, other buffers and ByteBuffers pick a copy path by the kind of memory on the other side.
 */
package unnamed;

import io.netty.util.internal.PlatformDependent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public class UnsafeDirectBuffer extends AbstractUnsafeBuffer {
    /**
     * Native address of index 0 in the current direct buffer, stored by resetAddress.
     */
    public long baseAddress;

    public UnsafeDirectBuffer(IndexedBufferAllocator alloc, int initialCapacity, int maxCapacity) {
        super(alloc, initialCapacity, maxCapacity);
    }

    @Override
    public final void resetAddress(ByteBuffer buffer, boolean checkBounds) {
        super.resetAddress(buffer, checkBounds);
        // The address is read after super.resetAddress so it belongs to the buffer just installed.
        baseAddress = PlatformDependent.directBufferAddress(buffer);
    }

    @Override
    public final long memoryAddress() {
        // ensureAccessible runs first, so the address is not handed out once the buffer is no
        // longer accessible.
        ensureAccessible();
        return baseAddress;
    }

    @Override
    public final boolean isDirect() {
        return true;
    }

    @Override
    public final SwappedBuf newSwappedBuffer() {
        // When PlatformDependent.H() returns true the swapped view uses the unsafe variant;
        // otherwise the generic SwappedBuf wraps this buffer.
        if (PlatformDependent.H()) {
            return new UnsafeSwappedBuf(this, 0);
        }
        return new SwappedBuf(this);
    }

    @Override
    public final byte getByte(int index) {
        // Checked getters pass the access width to checkIndex: 1 for a byte, 2, 3, 4 and 8 for
        // short, medium, int and long.
        checkIndex(index, 1);
        return getByteRaw(index);
    }

    @Override
    public final byte getByteRaw(int index) {
        // Raw accessors leave bounds to the caller: index 10 reads the byte at baseAddress + 10
        // whatever the capacity.
        return PlatformDependent.getByte(baseAddress + index);
    }

    @Override
    public final short getShort(int index) {
        checkIndex(index, 2);
        return getShortRaw(index);
    }

    @Override
    public final short getShortRaw(int index) {
        return UnsafeMemory.getShort(baseAddress + index);
    }

    @Override
    public final short getShortSwappedRaw(int index) {
        return UnsafeMemory.getShortSwapped(baseAddress + index);
    }

    @Override
    public final int getUnsignedMedium(int index) {
        checkIndex(index, 3);
        return getUnsignedMediumRaw(index);
    }

    @Override
    public final int getIntSwappedRaw(int index) {
        return UnsafeMemory.getIntSwapped(baseAddress + index);
    }

    @Override
    public final int getUnsignedMediumRaw(int index) {
        return UnsafeMemory.getUnsignedMedium(baseAddress + index);
    }

    @Override
    public final int getInt(int index) {
        checkIndex(index, 4);
        return getIntRaw(index);
    }

    @Override
    public final int getIntRaw(int index) {
        return UnsafeMemory.getInt(baseAddress + index);
    }

    @Override
    public final long getLongSwappedRaw(int index) {
        return UnsafeMemory.getLongSwapped(baseAddress + index);
    }

    @Override
    public final long getLong(int index) {
        checkIndex(index, 8);
        return getLongRaw(index);
    }

    @Override
    public final long getLongRaw(int index) {
        return UnsafeMemory.getLong(baseAddress + index);
    }

    @Override
    public final IndexedBuffer setBytes(int index, IndexedBuffer src, int srcIndex, int length) {
        // Buffer and array copies pass both the absolute address and the logical index to
        // UnsafeMemory, which performs the copy.
        UnsafeMemory.setBytesFromBuf(this, baseAddress + index, index, src, srcIndex, length);
        return this;
    }

    @Override
    public final IndexedBuffer getBytes(int index, IndexedBuffer dst, int dstIndex, int length) {
        UnsafeMemory.getBytesToBuf(this, baseAddress + index, index, dst, dstIndex, length);
        return this;
    }

    @Override
    public final void getBytes(int index, int dstIndex, int length, byte[] dst, boolean checkBounds) {
        UnsafeMemory.getBytesToArray(this, baseAddress + index, index, dst, dstIndex, length);
    }

    @Override
    public final IndexedBuffer setByte(int index, int value) {
        checkIndex(index, 1);
        setByteRaw(index, value);
        return this;
    }

    @Override
    public final void setByteRaw(int index, int value) {
        PlatformDependent.putByte(baseAddress + index, (byte) value);
    }

    @Override
    public final IndexedBuffer setShort(int index, int value) {
        checkIndex(index, 2);
        setShortRaw(index, value);
        return this;
    }

    @Override
    public final void setShortRaw(int index, int value) {
        UnsafeMemory.setShort(value, baseAddress + index);
    }

    @Override
    public final IndexedBuffer setMedium(int index, int value) {
        checkIndex(index, 3);
        setMediumRaw(index, value);
        return this;
    }

    @Override
    public final void setMediumRaw(int index, int value) {
        UnsafeMemory.setMedium(value, baseAddress + index);
    }

    @Override
    public final IndexedBuffer setInt(int index, int value) {
        checkIndex(index, 4);
        setIntRaw(index, value);
        return this;
    }

    @Override
    public final void setIntRaw(int index, int value) {
        UnsafeMemory.setInt(value, baseAddress + index);
    }

    @Override
    public final IndexedBuffer setLong(int index, long value) {
        checkIndex(index, 8);
        setLongRaw(index, value);
        return this;
    }

    @Override
    public final void setLongRaw(int index, long value) {
        UnsafeMemory.setLong(baseAddress + index, value);
    }

    @Override
    public final IndexedBuffer setBytes(int index, int srcIndex, int length, byte[] src) {
        UnsafeMemory.setBytesFromArray(this, baseAddress + index, index, src, srcIndex, length);
        return this;
    }

    @Override
    public final IndexedBuffer setBytes(int index, ByteBuffer src) {
        long addr = baseAddress + index;
        final int length = src.remaining();
        // An empty source returns before any index check, so a setBytes with nothing remaining
        // accepts any index.
        if (length == 0) {
            return this;
        }

        // Direct sources copy from their own address plus position, heap sources from the backing
        // array at arrayOffset plus position; both advance src.position by the bytes copied, e.g.
        // position 3 with 10 remaining ends at 13.
        if (src.isDirect()) {
            checkIndex(index, length);
            long srcAddress = PlatformDependent.directBufferAddress(src) + src.position();
            PlatformDependent.copyMemory(srcAddress, addr, length);
            ((Buffer) src).position(src.position() + length);
        } else if (src.hasArray()) {
            checkIndex(index, length);
            PlatformDependent.copyMemory(src.array(), src.arrayOffset() + src.position(), addr, length);
            ((Buffer) src).position(src.position() + length);
        } else {
            // For a source with neither a native address nor an accessible array, such as a
            // read-only heap buffer, fewer than 8 bytes go through absolute get(i) and putByte,
            // while 8 or more are put into an internal NIO view of the target region.
            if (length < 8) {
                // small buffers without a backing array are copied byte by byte
                checkIndex(index, length);
                for (int i = src.position(), len = src.limit(); i < len; i++, addr++) {
                    PlatformDependent.putByte(addr, src.get(i));
                }
                ((Buffer) src).position(src.limit());
            } else {
                internalNioBuffer(index, length).put(src);
            }
        }
        return this;
    }

    @Override
    public final void getBytes(int index, ByteBuffer dst) {
        long addr = baseAddress + index;
        // Unlike setBytes, the index check runs even when dst has nothing remaining, so a bad
        // index still throws for an empty destination.
        checkIndex(index, dst.remaining());
        if (dst.remaining() == 0) {
            // no need to continue when there nothing to read
            return;
        }

        if (dst.isDirect()) {
            if (dst.isReadOnly()) {
                // We need to check if the ByteBuffer is read-only first.
                throw new ReadOnlyBufferException();
            }
            long dstAddress = PlatformDependent.directBufferAddress(dst) + dst.position();
            PlatformDependent.copyMemory(addr, dstAddress, dst.remaining());
            ((Buffer) dst).position(dst.position() + dst.remaining());
        } else if (dst.hasArray()) {
            // Both copying branches move dst.remaining() bytes and then advance dst.position to
            // its limit.
            PlatformDependent.copyMemory(addr, dst.array(), dst.arrayOffset() + dst.position(), dst.remaining());
            ((Buffer) dst).position(dst.position() + dst.remaining());
        } else {
            // Any other destination receives the contents of nioBuffer() through put.
            dst.put(nioBuffer());
        }
    }
}
