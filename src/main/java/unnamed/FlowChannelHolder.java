/*
 * Wraps a coroutine channel with an undelivered-element handler, a fixed cancel handler and a
 * consumer function. closeChannel calls the channel's g with the cause and, only when that returns
 * true, drains every element still buffered into the pending deque and passes them as one list to
 * the cancel handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlowChannelHolder {
    public final FlagState isClosed;
    public final ElementDeque pending;
    public final kotlinx.coroutines.channels.a channel;
    public final Function1 onUndelivered;
    public final Function1 onCancel;
    public final Function2 consumer;

    public FlowChannelHolder(Function1 function1, Function2 function2) {
        // The cancel handler is always this SwitchFunction1; the caller's first function becomes
        // onUndelivered instead.
        SwitchFunction1 cancelHandler = new SwitchFunction1(8);
        this.onUndelivered = function1;
        this.onCancel = cancelHandler;
        this.consumer = function2;
        this.isClosed = FlagStates.of(false);
        // Created with Integer.MAX_VALUE as its first argument and a DispatchFunction2 bound to
        // this holder.
        kotlinx.coroutines.channels.a createdChannel = ChannelFactory.create(Integer.MAX_VALUE, null, new DispatchFunction2(this, 9), 2);
        this.channel = createdChannel;
        this.pending = new ElementDeque();
    }

    public static final void closeChannel(FlowChannelHolder holder, Throwable cause) {
        ElementDeque pending = holder.pending;
        kotlinx.coroutines.channels.a channel = holder.channel;
        if (channel.g(false, cause)) {
            // Drain what is still buffered and hand it to the cancel handler.
            for (Object o = channel.B(); !(o instanceof ChannelFailure); o = channel.B()) {
                // The unwrap result is discarded; the raw element is what gets queued.
                ChannelResults.unwrap(o);
                pending.addLast(o);
            }
            // The handler is skipped when nothing was buffered, and pending is cleared afterwards
            // so the deque is empty for the next call.
            if (!pending.isEmpty()) {
                holder.onCancel.invoke(CollectionUtils.toList(pending));
                pending.clear();
            }
        }
    }
}
