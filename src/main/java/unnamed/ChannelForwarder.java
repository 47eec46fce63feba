/*
 * Sits at the front of a HandlerPipeline. Inbound events go on to later contexts through the
 * context's fire methods. Outbound bind, connect, close, deregister, flush, read and write go
 * straight to the channel's unsafe operations captured at construction. Registration first runs
 * the owner's pending handler-added callbacks. Unregistration destroys the contexts after head
 * once the channel is closed. Active and read-complete events also request another read when
 * auto-read is enabled.
 */
package unnamed;

import java.net.SocketAddress;

/** Head handler of a pipeline: forwards inbound events and hands outbound operations to the channel. */
public final class ChannelForwarder extends BaseHandlerContext implements InboundHandler, OutboundHandler {
    public final HandlerPipeline owner;
    public final UnsafeOps unsafeHandle;

    @Override
    public final CacheStore asHandler() {
        return this;
    }

    /**
     * outer is the pipeline whose channel, head and pending callbacks the event methods act on.
     * unsafeHandle is fetched once here, so every outbound call below reuses that same object.
     */
    public ChannelForwarder(HandlerPipeline outer, HandlerPipeline pipeline) {
        super(pipeline, null, HandlerPipeline.HEAD_NAME, ChannelForwarder.class);
        this.owner = outer;
        this.unsafeHandle = pipeline.channel.unsafe();
        markAddComplete();
    }

    @Override
    public final void handlerAdded(HandlerContext _this) {
    }

    @Override
    public final void handlerRemoved(HandlerContext _this) {
    }

    @Override
    public final void channelRegistered(HandlerContext _this) {
        // The pending handler-added callbacks run before the registration event is forwarded to
        // the next context.
        this.owner.callPendingHandlerAdded();
        _this.fireChannelRegistered();
    }

    @Override
    public final void channelUnregistered(HandlerContext _this) {
        _this.fireChannelUnregistered();
        // Teardown happens only when the channel is no longer open, and it runs while holding the
        // pipeline's monitor. It starts from head.next, so this head context itself is not passed
        // to destroyFrom.
        if (!this.owner.channel.isOpen()) {
            HandlerPipeline pipeline = this.owner;
            synchronized (pipeline) {
                pipeline.destroyFrom(pipeline.head.next, false);
            }
        }
    }

    @Override
    public final void channelActive(HandlerContext _this) {
        _this.fireChannelActive();
        // With auto-read on, a read is requested after activation and again after every completed
        // read, so data keeps arriving without a handler calling read.
        readIfAutoRead();
    }

    @Override
    public final void channelInactive(HandlerContext _this) {
        _this.fireChannelInactive();
    }

    @Override
    public final void channelReadComplete(HandlerContext _this) {
        _this.fireChannelReadComplete();
        readIfAutoRead();
    }

    @Override
    public final void channelWritabilityChanged(HandlerContext _this) {
        _this.fireChannelWritabilityChanged();
    }

    /**
     * The auto-read setting is checked on every call, so a change in the channel config takes
     * effect at the next activation or read completion.
     */
    public final void readIfAutoRead() {
        PipelineChannel channel = this.owner.channel;
        if (channel.config().isAutoRead()) {
            channel.read();
        }
    }

    @Override
    public final void bind(HandlerContext _this, SocketAddress socketAddress, OperationPromise promise) {
        this.unsafeHandle.bind(socketAddress, promise);
    }

    @Override
    public final void deregister(HandlerContext _this, OperationPromise promise) {
        this.unsafeHandle.deregister(promise);
    }

    @Override
    public final void close(HandlerContext _this, OperationPromise promise) {
        this.unsafeHandle.close(promise);
    }

    @Override
    public final void flush(HandlerContext _this) {
        this.unsafeHandle.flush();
    }

    @Override
    public final void read(HandlerContext _this) {
        this.unsafeHandle.beginRead();
    }

    @Override
    public final void exceptionCaught(HandlerContext _this, Throwable th) {
        _this.fireExceptionCaught(th);
    }

    @Override
    public final void userEventTriggered(HandlerContext _this, Object obj) {
        _this.fireUserEventTriggered(obj);
    }

    @Override
    public final void connect(HandlerContext _this, SocketAddress socketAddress, SocketAddress localAddress, OperationPromise promise) {
        this.unsafeHandle.connect(socketAddress, localAddress, promise);
    }

    @Override
    public final void channelRead(HandlerContext _this, Object obj) {
        _this.write2(obj);
    }

    @Override
    public final void write(HandlerContext _this, Object obj, OperationPromise promise) {
        this.unsafeHandle.write(obj, promise);
    }
}
