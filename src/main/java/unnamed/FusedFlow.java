/*
 * Adapts a wrapped coroutine flow to the fusible-flow interfaces. Collecting delegates straight to
 * the wrapped flow with the caller's collector. Fusing hands this wrapper to FlowFusion.fuse along
 * with the requested context, capacity and overflow policy.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class FusedFlow implements Flow2, FusibleFlow, Collectable {
   public final kotlinx.coroutines.flow.o flow;
   private final Job job;

   public FusedFlow(kotlinx.coroutines.flow.o flow, JobImpl job) {
      this.flow = flow;
      this.job = job;
   }

   @Override
   public FusibleFlow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
      return FlowFusion.fuse(this, context, capacity, onBufferOverflow);
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      return kotlinx.coroutines.flow.o.l(this.flow, collector, continuation);
   }
}
