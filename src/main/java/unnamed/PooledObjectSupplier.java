/*
 * create returns a new object chosen by the kind given at construction. The choices are a Netty
 * internal call with 1024, a WeakHashMap of capacity 32, a 1024-slot ByteBuffer array, a
 * ThreadScratchState, a ThreadScratchCache, or a default WeakHashMap.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.WeakHashMap;

public final class PooledObjectSupplier extends ConfigHolder2 {
   public final int kind;

   public PooledObjectSupplier(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final Object create() {
      switch(this.kind) {
      case 0:
         return io.netty.util.internal.f.e(1024);
      case 1:
         return new WeakHashMap(32);
      case 2:
         return new ByteBuffer[1024];
      case 3:
         return new ThreadScratchState();
      case 4:
         return new ThreadScratchCache();
      default:
         return new WeakHashMap();
      }
   }
}
