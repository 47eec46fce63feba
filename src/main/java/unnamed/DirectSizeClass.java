/*
 * Netty buffer subclass that passes its cache size and size class to the base class and forwards
 * buffer setup to the memory chunk.
 */
package unnamed;

import io.netty.buffer.PoolArena$SizeClass;

import java.nio.ByteBuffer;

public final class DirectSizeClass extends io.netty.buffer.d {
   public DirectSizeClass(int maxCached, PoolArena$SizeClass sizeClass) {
      super(maxCached, sizeClass);
   }

   /**
    * Delegates to dst.initBuffer, with the arguments reordered: destination first, then the
    * ByteBuffer, global offset, index and allocator.
    */
   @Override
   public final void b(MemoryChunk dst, ByteBuffer src, long globalOffset, PooledBuffer destination, int index, io.netty.buffer.e allocator) {
      dst.initBuffer(destination, src, globalOffset, index, allocator);
   }
}
