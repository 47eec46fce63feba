/*
 * Direct buffer allocator that uses Netty's no-cleaner allocation and keeps the owning
 * MeteredBufferAllocator's direct byte counter in step. Allocation adds the buffer's capacity,
 * freeing subtracts it, and reallocation adds the change in capacity.
 */
package unnamed;

import io.netty.util.internal.PlatformDependent;

import java.nio.ByteBuffer;

public final class TrackedBufferAllocator extends NoCleanerDirectBuffer {
    public TrackedBufferAllocator(BufferAllocator allocator, int initialCapacity, int maxCapacity) {
        super(allocator, initialCapacity, maxCapacity);
    }

    @Override
    public final ByteBuffer allocateDirect(int cap) {
        // The counter is given the returned buffer's capacity, not the requested cap.
        ByteBuffer buffer = PlatformDependent.allocateDirectNoCleaner(cap);
        ((ByteCounter) ((MeteredBufferAllocator) this.allocator).metric.directCounter).add(buffer.capacity());
        return buffer;
    }

    @Override
    public final void freeDirect(ByteBuffer buffer) {
        // The capacity is read before the buffer is freed, because the buffer's memory is released
        // by the next line.
        int cap = buffer.capacity();
        PlatformDependent.freeDirectNoCleaner(buffer);
        ((ByteCounter) ((MeteredBufferAllocator) this.allocator).metric.directCounter).add(-cap);
    }

    @Override
    public final ByteBuffer reallocateDirect(int newCapacity, ByteBuffer oldBuffer) {
        // Growing from 64 to 256 adds 192 to the counter, and shrinking from 256 to 64 adds -192.
        int oldCapacity = oldBuffer.capacity();
        ByteBuffer newBuffer = PlatformDependent.reallocateDirectNoCleaner(oldBuffer, newCapacity);
        int newCapacityBuffer = newBuffer.capacity();
        ((ByteCounter) ((MeteredBufferAllocator) this.allocator).metric.directCounter).add(newCapacityBuffer - oldCapacity);
        return newBuffer;
    }
}
