/*
 * Runnable that fires channel-active when built with 0 and channel-inactive for any other value,
 * on the pipeline context of the channel reached through the held d's this$0.
 */
package io.netty.channel;

import unnamed.ChannelHelper;

public final class a implements Runnable {
    public final int a;
    public final d b;

    public a(d unsafe, int i) {
        this.a = i;
        this.b = unsafe;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ChannelHelper.fireChannelActive(this.b.this$0.pipeline.context);
                return;
            default:
                ChannelHelper.fireChannelInactive(this.b.this$0.pipeline.context);
                return;
        }
    }
}
