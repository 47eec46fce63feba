/*
 * A completion listener whose mode picks one of two behaviours. Mode 0 continues a connect once
 * the future yields a SocketAddress. Any other mode turns a resolved InetAddress into a socket
 * address and reports it to the target promise.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class NettyFutureListener implements CompletionListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public NettyFutureListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void operationComplete(NettyFuture nettyFuture) {
        switch (this.mode) {
            case 0:
                ChannelPromise channelPromise = (ChannelPromise) this.argument;
                // On failure the target handle is closed before the promise is failed with the
                // same cause.
                if (nettyFuture.cause() != null) {
                    ((SocketHandle) this.target).close();
                    channelPromise.setFailure(nettyFuture.cause());
                    return;
                } else {
                    ChannelBootstrap.executeConnect((SocketAddress) nettyFuture.getNow(), channelPromise);
                    return;
                }
            default:
                io.netty.util.concurrent.a promise = (io.netty.util.concurrent.a) this.target;
                if (nettyFuture.isSuccess()) {
                    // Combines the resolved address with the port taken from the argument's socket
                    // address and passes the result to the target's D; a failure cause goes to its
                    // C instead.
                    promise.D(new InetSocketAddress((InetAddress) nettyFuture.getNow(), ((InetSocketAddress) this.argument).getPort()));
                    return;
                } else {
                    promise.C(nettyFuture.cause());
                    return;
                }
        }
    }
}
