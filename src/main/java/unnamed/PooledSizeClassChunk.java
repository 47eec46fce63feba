/*
 * Subclass of io.netty.buffer.d that passes i and the size class to its parent. It implements b by
 * calling init on the given PooledBuffer with the cache, byte buffer, j, i and e.
 */
package unnamed;

import io.netty.buffer.PoolArena$SizeClass;

import java.nio.ByteBuffer;

public final class PooledSizeClassChunk extends io.netty.buffer.d {

    public PooledSizeClassChunk(int i, PoolArena$SizeClass sizeClass) {
        super(i, sizeClass);
    }

    @Override // io.netty.buffer.d
    public final void b(PooledBuffer pooledBuffer, ByteBuffer byteBuffer, long j, BufferCache bufferCache, int i, io.netty.buffer.e e) {
        pooledBuffer.init(bufferCache, byteBuffer, j, i, e);
    }
}
