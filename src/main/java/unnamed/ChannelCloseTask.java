/*
 * A Runnable that carries a channel's close context: its promise, buffer, cause, closed-channel
 * exception and notify-only flag. When run, it passes the promise to c on the channel and then
 * dispatches a DispatchRunnable3 of kind 1 through d.
 */
package unnamed;

import java.nio.channels.ClosedChannelException;

public final class ChannelCloseTask implements Runnable {
    public final io.netty.channel.d channel;
    public final PendingPromise promise;
    public final OutboundBuffer buffer;
    public final Throwable cause;
    public final ClosedChannelException closedException;
    public final boolean notifyOnly;

    public ChannelCloseTask(io.netty.channel.d channel, PendingPromise promise, OutboundBuffer buffer, Throwable cause, ClosedChannelException closedException, boolean notifyOnly) {
        this.channel = channel;
        this.promise = promise;
        this.buffer = buffer;
        this.cause = cause;
        this.closedException = closedException;
        this.notifyOnly = notifyOnly;
    }

    @Override
    public final void run() {
        io.netty.channel.d unsafe = this.channel;

        try {
            unsafe.c(this.promise);
        } finally {
            // The finally block makes the DispatchRunnable3 dispatch happen even when c throws;
            // that follow-up task receives this instance and so can read its fields.
            unsafe.d(new DispatchRunnable3(this, 1));
        }
    }
}
