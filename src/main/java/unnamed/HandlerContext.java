/*
 * Declares the context handed to each handler in a handler pipeline. It exposes the allocator,
 * channel, attributes, executor and pipeline, and offers fire-style event, write, read and flush
 * calls. Most of these return the context itself, so calls can be chained.
 */
package unnamed;

public interface HandlerContext extends ContextBase, OutboundInvoker {
    BufferAllocator alloc();

    SocketHandle channel();

    ThreadCheck attributes();

    CacheStore executor();

    HandlerContext fireChannelActive();

    HandlerContext fireChannelInactive();

    HandlerContext fireChannelReadComplete();

    HandlerContext write2(Object msg);

    HandlerContext fireChannelWritabilityChanged();

    HandlerPipeline pipeline();

    HandlerContext fireUserEventTriggered(Object event);

    HandlerContext fireExceptionCaught(Throwable cause);

    HandlerContext fireChannelRegistered();

    HandlerContext fireChannelUnregistered();

    boolean isRemoved();

    HandlerContext read();

    HandlerContext flush();
}
