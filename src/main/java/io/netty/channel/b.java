/*
 * Runnable that deregisters the channel reached through the held d, logging any failure instead of
 * propagating it.
 */
package io.netty.channel;

import unnamed.ChannelHelper;
import unnamed.LoggerHolder;
import unnamed.OperationPromise;

public final class b implements Runnable {
    public final boolean a;
    public final OperationPromise b;
    public final d c;

    public b(d unsafe, boolean fireChannelInactive, OperationPromise promise) {
        this.c = unsafe;
        this.a = fireChannelInactive;
        this.b = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.c.this$0.doDeregister();
        } catch (Throwable t) {
            LoggerHolder.logger.warn("Unexpected exception occurred while deregistering a channel.", t);
        } finally {
            if (this.a) {
                ChannelHelper.fireChannelInactive(this.c.this$0.pipeline.context);
            }
            // Clearing the flag before firing means a repeated run emits no second unregistered
            // event.
            if (this.c.this$0.registered) {
                this.c.this$0.registered = false;
                ChannelHelper.fireChannelUnregistered(this.c.this$0.pipeline.context);
            }
            this.c.safeSetSuccess(this.b);
        }
    }
}
