/*
 * Read-only view over another ByteBuf. Reads, bulk copies, NIO views and metadata go to the
 * delegate, while the write, capacity and raw array methods overridden here throw
 * ReadOnlyBufferException. The view keeps its own reader and writer indices, copied from the
 * source at construction. Derived buffers stay read-only: slice wraps the delegate's slice through
 * ReadOnlyBuffers.wrap, duplicate builds a new view, and asReadOnly returns this.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

public final class ReadOnlyByteBuffer extends AbstractByteBuf {
    /**
     * When the constructor is given a ReadOnlyByteBuffer or ReadOnlyByteBufferBuf, it stores that
     * buffer's unwrap() result here, so reads go one level down instead of through a chain of
     * wrappers.
     */
    public final ByteBuf delegate;

    public ReadOnlyByteBuffer(ByteBuf buffer) {
        super(buffer.maxCapacity());
        // Avoid stacking read-only wrappers on top of each other
        if (buffer instanceof ReadOnlyByteBuffer || buffer instanceof ReadOnlyByteBufferBuf) {
            this.delegate = buffer.unwrap();
        } else {
            this.delegate = buffer;
        }
        // Indices come from the given buffer, not its delegate, so a view of a view starts at the
        // outer view's positions.
        setIndex(buffer.readerIndex(), buffer.writerIndex());
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isDirect() {
        return this.delegate.isDirect();
    }

    @Override
    public int capacity() {
        // Capacity is read from the delegate on each call, so any change in the delegate's
        // capacity shows here.
        return this.delegate.capacity();
    }

    @Override
    public ByteBuf capacity(int newCapacity) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int arrayOffset() {
        // arrayOffset and array both throw while hasArray reports false, so callers that check
        // hasArray first do not reach either.
        throw new ReadOnlyBufferException();
    }

    @Override
    public byte getByte(int index) {
        // Each public getter routes through its matching underscore method, which reads the
        // delegate at the same absolute index; the delegate's own getter does the bounds check.
        return _getByte(index);
    }

    @Override
    public byte _getByte(int index) {
        return this.delegate.getByte(index);
    }

    @Override
    public short getShort(int index) {
        return _getShort(index);
    }

    @Override
    public short _getShort(int index) {
        return this.delegate.getShort(index);
    }

    @Override
    public short getShortLE(int index) {
        return _getShortLE(index);
    }

    @Override
    public short _getShortLE(int index) {
        return this.delegate.getShortLE(index);
    }

    @Override
    public int getUnsignedMedium(int index) {
        return _getUnsignedMedium(index);
    }

    @Override
    public int _getUnsignedMedium(int index) {
        return this.delegate.getUnsignedMedium(index);
    }

    @Override
    public int getMedium(int index) {
        return _getMedium(index);
    }

    @Override
    public int _getMedium(int index) {
        return this.delegate.getMedium(index);
    }

    @Override
    public int getInt(int index) {
        return _getInt(index);
    }

    @Override
    public int _getInt(int index) {
        return this.delegate.getInt(index);
    }

    @Override
    public long getLong(int index) {
        return _getLong(index);
    }

    @Override
    public long _getLong(int index) {
        return this.delegate.getLong(index);
    }

    @Override
    public long getLongLE(int index) {
        return _getLongLE(index);
    }

    @Override
    public long _getLongLE(int index) {
        return this.delegate.getLongLE(index);
    }

    @Override
    public ByteBuf setByte(int index, int value) {
        // The public setters and the underscore hooks both throw, so a write fails whichever of
        // the two paths it takes.
        throw new ReadOnlyBufferException();
    }

    @Override
    public void _setByte(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setShort(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void _setShort(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setMedium(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void _setMedium(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setInt(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void _setInt(int index, int value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setLong(int index, long value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public void _setLong(int index, long value) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length) {
        // Bulk reads copy straight from the delegate at absolute indices and return this view for
        // chaining; this view's reader index does not move.
        this.delegate.getBytes(index, dst, dstIndex, length);
        return this;
    }

    @Override
    public ByteBuf getBytes(int index, int dstIndex, int length, byte[] dst) {
        this.delegate.getBytes(index, dstIndex, length, dst);
        return this;
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf setBytes(int index, int srcIndex, int length, byte[] src) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int setBytes(int index, ScatteringByteChannel in, int length) {
        throw new ReadOnlyBufferException();
    }

    @Override
    public int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        // Writing into a channel only reads this buffer, so it is allowed and returns the
        // delegate's count of bytes written.
        return this.delegate.getBytes(index, out, length);
    }

    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        // asReadOnlyBuffer keeps NIO callers from writing through to the delegate's memory.
        return this.delegate.nioBuffer(index, length).asReadOnlyBuffer();
    }

    @Override
    public ByteBuffer[] nioBuffers(int index, int length) {
        ByteBuffer[] buffers = this.delegate.nioBuffers(index, length);
        // Every element of the array the delegate returned is replaced in place with its read-only
        // form, so a delegate made of several buffers yields one read-only view per piece.
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = buffers[i].asReadOnlyBuffer();
        }
        return buffers;
    }

    @Override
    public int nioBufferCount() {
        return this.delegate.nioBufferCount();
    }

    @Override
    public byte[] array() {
        throw new ReadOnlyBufferException();
    }

    @Override
    public boolean hasArray() {
        return false;
    }

    @Override
    public ByteBufAllocator alloc() {
        return this.delegate.alloc();
    }

    @Override
    public ByteOrder order() {
        return this.delegate.order();
    }

    @Override
    public ByteBuf asReadOnly() {
        // The view is already read-only, so no new wrapper is made.
        return this;
    }

    @Override
    public ByteBuf ensureWritable(int minWritableBytes) {
        // Throws even when minWritableBytes is 0.
        throw new ReadOnlyBufferException();
    }

    @Override
    public ByteBuf slice(int index, int length) {
        // The slice is cut from the delegate at absolute indices and then wrapped again, so the
        // result is still read-only.
        return ReadOnlyBuffers.wrap(this.delegate.slice(index, length));
    }

    @Override
    public int forEachByteDesc(int index, int length, ByteProcessor processor) {
        // The processor runs over the delegate from the high index down, and the delegate's result
        // is returned unchanged.
        return this.delegate.forEachByteDesc(index, length, processor);
    }

    @Override
    public ByteBuf unwrap() {
        return this.delegate;
    }

    @Override
    public long memoryAddress() {
        return this.delegate.memoryAddress();
    }

    @Override
    public boolean hasMemoryAddress() {
        return this.delegate.hasMemoryAddress();
    }

    @Override
    public ByteBuf duplicate() {
        // Passing this takes the unwrapping branch of the constructor, so the duplicate wraps the
        // delegate directly but starts at this view's indices.
        return new ReadOnlyByteBuffer(this);
    }
}
