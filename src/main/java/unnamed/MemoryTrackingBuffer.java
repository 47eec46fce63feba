/*
 * Byte-array buffer that counts its memory in the tracker's usage counter. Allocation adds the
 * array's length and release subtracts it, so the counter reflects the bytes currently held.
 */
package unnamed;

public final class MemoryTrackingBuffer extends AbstractBuffer<byte[]> {
    @Override
    public final byte[] allocateBuffer(int capacity) {
        // Counts buf.length rather than the requested capacity, so the same figure is added here
        // and later subtracted on release.
        byte[] buf = io.netty.util.internal.f.e(capacity);
        ((UsageCounter) ((MemoryTracker) tracker).stats.usage).add(buf.length);
        return buf;
    }

    @Override
    public final void releaseBuffer(byte[] buf) {
        ((UsageCounter) ((MemoryTracker) tracker).stats.usage).add(-buf.length);
    }

    public MemoryTrackingBuffer(BufferAllocator allocator, int initialCapacity, int maxCapacity) {
        super(allocator, initialCapacity, maxCapacity);
    }
}
