/*
 * Runnable that fires exceptionCaught with the stored exception on the pipeline context of the
 * channel reached through the held d.
 */
package io.netty.channel;

import unnamed.ChannelHelper;

public final class c implements Runnable {
    public final Exception a;
    public final d b;

    public c(d unsafe, Exception cause) {
        this.b = unsafe;
        this.a = cause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChannelHelper.fireExceptionCaught(this.b.this$0.pipeline.context, this.a);
    }
}
