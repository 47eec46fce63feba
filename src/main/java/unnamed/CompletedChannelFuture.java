/*
 * A future tied to a channel whose result is always null. Listeners passed through addTask or
 * addListenerAndReturn go to the base class, and the executor falls back to the channel's event
 * loop.
 */
package unnamed;

public abstract class CompletedChannelFuture extends CompletedFuture implements ChannelFuture {
   public final SocketHandle channel;

   /**
    * Passes null to the base class as its argument, and ArgChecks rejects a null channel under the
    * name channel.
    */
   public CompletedChannelFuture(SocketHandle channel) {
      super(null);
      ArgChecks.checkNotNull(channel, "channel");
      this.channel = channel;
   }

   @Override
   public final NettyFuture addListener(CompletionListener listener) {
      return this;
   }

   @Override
   public final NettyFuture await() {
      return this;
   }

   @Override
   public final SocketHandle getChannel() {
      return this.channel;
   }

   @Override
   public final ThreadCheck getEventExecutor() {
      // When the inherited eventExecutor is null, the channel's eventLoop is returned instead.
      ThreadCheck exe = this.eventExecutor;
      return exe == null ? this.channel.eventLoop() : exe;
   }

   @Override
   public final Object getResult() {
      return null;
   }

   @Override
   public final ChannelFuture addTask(ConnectStatus task) {
      // Registers through the base class, then returns this so calls can chain with the
      // ChannelFuture type.
      super.addListenerAndReturn(task);
      return this;
   }

   @Override
   public final NettyFuture addListenerAndReturn(CompletionListener listener) {
      super.addListenerAndReturn(listener);
      return this;
   }
}
