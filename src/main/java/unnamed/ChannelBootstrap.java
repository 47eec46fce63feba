/*
 * Builds and connects a client channel. connect checks that an event-loop group, a channel
 * constructor and a handler are set, creates the channel by reflection, initialises it, registers
 * it with the next event loop of the group, then resolves the address and connects. initChannel
 * installs the handler, applies the stored options and attributes, and runs the extension lookup
 * that a system property selects once. doResolveAndConnect gets a resolver for the channel's event
 * loop and passes the final address to executeConnect, which queues the connect on that loop.
 * Failures while creating or initialising the channel come back as a failed future, not as an
 * exception.
 */
package unnamed;

import io.netty.channel.ChannelException;
import io.netty.util.internal.logging.InternalLogLevel;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChannelBootstrap extends OptionsHolder {
    /**
     * Shared logger for unknown or failing channel options and for errors from the extension loop
     * in initChannel.
     */
    public static final ErrorLogger LOGGER = LoggerProvider.getLogger(ChannelBootstrap.class.getName());
    /**
     * connect and initChannel read the handler (cache) and the event-loop group (state) through
     * this adapter's target, cast to ChannelBootstrap.
     */
    public final MultiDispatcher handlerAdapter = new MultiDispatcher(this, 4);

    public ChannelBootstrap() {
    }

    /**
     * The connect step runs as a task on the channel's own event loop, carrying the address and
     * the promise that task completes.
     */
    public static void executeConnect(final SocketAddress socketAddress, final ChannelPromise futureListener) {
        final SocketHandle channel = futureListener.channel();
        ((TaskExecutor) channel.eventLoop()).execute(new BackgroundTask2(channel, 2, socketAddress, futureListener));
    }

    public final ChannelFuture connect(final int port, final String inetHost) {
        // The address is built unresolved, so name lookup happens later in doResolveAndConnect;
        // connect(8080, host) produces an unresolved pair of host and 8080.
        final InetSocketAddress inetSocketAddress = InetSocketAddress.createUnresolved(inetHost, port);
        ArgChecks.checkNotNull(inetSocketAddress, "remoteAddress");
        // The preconditions are checked in this order and throw IllegalStateException directly
        // rather than failing a future: group, then channel constructor, then handler.
        if (this.state == null) {
            throw new IllegalStateException("group not set");
        }
        if (this.config == null) {
            throw new IllegalStateException("channel or channelFactory not set");
        }
        if (((ChannelBootstrap) this.handlerAdapter.target).cache == null) {
            throw new IllegalStateException("handler not set");
        }
        ((ChannelBootstrap) this.handlerAdapter.target).getClass();
        SocketHandle channel = null;
        ChannelPromise promise;
        PendingRegistration promise2;
        Throwable failure = null;
        // Channel creation and initChannel share this catch, so a failure in either is stored in
        // failure instead of escaping connect.
        try {
            final Constructor constructor = (Constructor) this.config.constructor;
            try {
                channel = (SocketHandle) constructor.newInstance(null);
            } catch (Throwable t) {
                throw new ChannelException("Unable to create Channel from class " + constructor.getDeclaringClass(), t);
            }
            this.initChannel(channel);
        } catch (Throwable t) {
            failure = t;
        }
        // Three outcomes: on success the channel registers with the next loop of the group; if the
        // channel exists but init failed, it is force-closed and returned in a failed future on
        // the immediate executor; if creation itself failed, an UnregisteredChannel stands in so
        // the failed future still has a channel.
        if (failure == null) {
            final az5 eventLoop = (az5) ((ChannelBootstrap) this.handlerAdapter.target).state.next();
            eventLoop.getClass();
            promise2 = new PendingRegistration(channel, eventLoop);
            promise = promise2;
            promise2.channel.unsafe().register(eventLoop, promise);
            // If registration has already failed, a registered channel gets a normal close and a
            // channel that never registered is closed forcibly.
            if (promise2.causeOf(promise2.executor) != null) {
                if (channel.isRegistered()) {
                    channel.close();
                } else {
                    channel.unsafe().closeForcibly();
                }
            }
        } else if (channel != null) {
            channel.unsafe().closeForcibly();
            promise2 = new PendingRegistration(channel, ImmediateExecutorHolder.INSTANCE);
            promise = promise2;
            promise2.setFailure(failure);
        } else {
            promise2 = new PendingRegistration(new UnregisteredChannel(), ImmediateExecutorHolder.INSTANCE);
            promise = promise2;
            promise2.setFailure(failure);
        }
        final SocketHandle channel2 = promise2.channel;
        // In the first branch the connect starts here only when registration succeeded, and
        // otherwise the registration future itself is returned; in the other branch
        // ConnectListener continues after registration and the caller receives pendingPromise
        // instead.
        if (io.netty.util.concurrent.a.x(promise2.executor)) {
            if (promise2.isSuccess()) {
                promise = doResolveAndConnect(channel2, inetSocketAddress, channel2.newPromise());
            }
        } else {
            final c0 pendingPromise = new c0(channel2);
            ((ChannelFuture) promise2).addListener(new ConnectListener(this, pendingPromise, channel2, inetSocketAddress));
            promise = pendingPromise;
        }
        return promise;
    }

    @Override
    public Object clone() {
        // Copies through the copy constructor, which passes the source to OptionsHolder.
        return new ChannelBootstrap(this);
    }

    /**
     * Every failure ends in the returned promise rather than an exception: a resolver lookup error
     * closes the channel and fails the promise, and anything else thrown goes to tryFailure, which
     * leaves an already completed promise untouched.
     */
    public final ChannelPromise doResolveAndConnect(final SocketHandle channel, final InetSocketAddress remoteAddress, final ChannelPromise promise) {
        try {
            final ChannelEventLoop eventLoop = channel.eventLoop();
            InetSocketAddressResolver instance;
            try {
                instance = RegistryOwner.DEFAULT_REGISTRY.getResolver(eventLoop);
            } catch (Throwable cause) {
                channel.close();
                return promise.setFailure(cause);
            }
            // Only unresolved addresses of a type the resolver supports go through resolution; any
            // other address is passed to executeConnect unchanged.
            if (instance.addressType.matches(remoteAddress)) {
                if (!instance.addressType.matches(remoteAddress)) {
                    throw new UnsupportedAddressTypeException();
                }
                if (remoteAddress.isUnresolved()) {
                    final OperationResult resolve = instance.resolve(remoteAddress);
                    // A resolution that is already done is handled inline, where a failure closes
                    // the channel and a success connects to the resolved address; otherwise
                    // NettyFutureListener finishes later and the same promise is returned at once.
                    if (resolve.isDone()) {
                        final Throwable n = resolve.cause();
                        if (n != null) {
                            channel.close();
                            promise.setFailure(n);
                        } else {
                            executeConnect((SocketAddress) resolve.getNow(), promise);
                        }
                    } else {
                        resolve.addListener(new NettyFutureListener(0, channel, promise));
                    }
                    return promise;
                }
            }
            executeConnect(remoteAddress, promise);
            return promise;
        } catch (Throwable t) {
            promise.tryFailure(t);
            return promise;
        }
    }

    /**
     * Runs inside connect's try block, so anything thrown here becomes a failed future for the
     * caller.
     */
    public final void initChannel(final SocketHandle channel) {
        final PipelineRef pipeline = channel.pipeline();
        // Appends the configured handler as the only pipeline entry added here.
        final CacheStore[] array = {((ChannelBootstrap) this.handlerAdapter.target).cache};
        ((PipelineHolder) pipeline).addLast(array);
        final LinkedHashMap options = this.options;
        final Map.Entry[] array2;
        // The options map is copied while holding its lock, so the setOption calls below run
        // without the lock and concurrent edits cannot disturb the loop.
        synchronized (options) {
            array2 = (Map.Entry[]) new LinkedHashMap<>(options).entrySet().toArray(OptionsHolder.EMPTY_ENTRIES);
        }
        final ErrorLogger logger = ChannelBootstrap.LOGGER;
        for (final Map.Entry entry : array2) {
            final Option option = (Option) entry.getKey();
            final Object value = entry.getValue();
            try {
                // A false return means the channel does not know the option; both that and a
                // thrown error are only logged, so one bad option never stops initialisation.
                if (!channel.config().setOption(option, value)) {
                    logger.warn("Unknown channel option '{}' for channel '{}'", option, channel);
                }
            } catch (Throwable t) {
                logger.warn("Failed to set channel option '{}' with value '{}' for channel '{}'", option, value, channel, t);
            }
        }
        // Each stored attribute key and value is set on the channel.
        for (final Map.Entry e : (Map.Entry[]) this.extras.entrySet().toArray(OptionsHolder.EMPTY_ENTRY_ARRAY)) {
            channel.attr((AttributeKey) e.getKey()).set(e.getValue());
        }
        final ClassLoader classLoader = ChannelBootstrap.class.getClassLoader();

        // Double-checked lazy setup: the io.netty.bootstrap.extensions property is read once and
        // the choice is stored in ExtensionLoaderHolder.instance; "serviceload" in any case gives
        // a DEBUG-level lookup with true, "log" an INFO-level lookup with false, and any other
        // value or none a no-op lookup.
        ExtensionLoaderHolder extensionLoaderHolder = ExtensionLoaderHolder.instance;
        if (extensionLoaderHolder == null) {
            synchronized (ExtensionLoaderHolder.class) {
                extensionLoaderHolder = ExtensionLoaderHolder.instance;
                if (extensionLoaderHolder == null) {
                    final String property = PropertyUtil.get("io.netty.bootstrap.extensions", null);
                    ExtensionLoaderHolder.LOGGER.debug("-Dio.netty.bootstrap.extensions: {}", property);
                    if ("serviceload".equalsIgnoreCase(property)) {
                        ExtensionLoaderHolder.instance = new ServiceLookup(InternalLogLevel.DEBUG, true);
                        extensionLoaderHolder = ExtensionLoaderHolder.instance;
                    } else if ("log".equalsIgnoreCase(property)) {
                        ExtensionLoaderHolder.instance = new ServiceLookup(InternalLogLevel.INFO, false);
                        extensionLoaderHolder = ExtensionLoaderHolder.instance;
                    } else {
                        ExtensionLoaderHolder.instance = new NoopServiceLookup();
                        extensionLoaderHolder = ExtensionLoaderHolder.instance;
                    }
                }
            }
        }
        final Collection services = extensionLoaderHolder.getServices(classLoader);
        if (!services.isEmpty()) {
            for (final Object next : services) {
                // only null entries pass the type check; each one fails and is logged
                if (next != null) {
                    throw new ClassCastException();
                }
                try {
                    throw null;
                } catch (Exception cause) {
                    ChannelBootstrap.LOGGER.warn("Exception thrown from postInitializeClientChannel", cause);
                }
            }
        }
    }

    public ChannelBootstrap(final ChannelBootstrap channelBootstrap) {
        super(channelBootstrap);
    }
}
