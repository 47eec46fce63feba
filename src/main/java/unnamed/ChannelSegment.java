/*
 * Keeps one segment of a channel's slot storage in a single atomic array, with each slot's element
 * and state held side by side. tryResumeCell is the main path: it reads a slot's state, moves
 * waiting slots to an interrupted state through casCell, clears the element, and for sender slots
 * hands the element to the channel's b_3 function. cleanUp turns a local slot index into a
 * channel-wide one before calling the channel, then runs onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.functions.Function1;

// Each slot uses two cells: the element at 2*i and its state at 2*i+1.
public final class ChannelSegment extends Segment {
    public final AtomicReferenceArray cells;
    public final kotlinx.coroutines.channels.a channel;

    public ChannelSegment(long id, ChannelSegment prev, kotlinx.coroutines.channels.a channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
        // Two cells per slot, so the array holds twice the segment size.
        this.cells = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int segmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void tryResumeCell(int i, CoroutineContext coroutineContext) {
        // Indexes from size upward name sender slots. With a size of N, index N+3 is sender slot
        // 3, and indexes below N are receiver slots.
        int size = ChannelConstants.SEGMENT_SIZE;
        boolean isSender = i >= size;
        if (isSender) {
            i -= size;
        }
        // The element is read before the loop so it can still be reported after the cell is
        // cleared below.
        Object elementLocked = this.cells.get(i * 2);
        while (true) {
            Object state = getCellState(i);
            boolean isWaiter = state instanceof Waiter;
            kotlinx.coroutines.channels.a channel = this.channel;
            if (!isWaiter && !(state instanceof ExpandBufferWaiter)) {
                if (!(state == ChannelConstants.INTERRUPTED_SEND || state == ChannelConstants.INTERRUPTED_RECEIVE)) {
                    if (state != ChannelConstants.RESUMING_BY_EXPAND && state != ChannelConstants.RESUMING_BY_RECEIVER) {
                        // Done, buffered or closed slots need nothing, so the loop exits without
                        // touching the cell.
                        if (state == ChannelConstants.DONE_RECEIVE || state == ChannelConstants.BUFFERED || state == ChannelConstants.CHANNEL_CLOSED) {
                            break;
                        }
                        throw new IllegalStateException(("unexpected state: " + state).toString());
                    }
                    // Transient state: read it again
                    continue;
                } else {
                    // A slot already interrupted only has its element dropped; no cleanUp or state
                    // change is made here.
                    setCellElement(i, null);
                    if (isSender) {
                        MaterialUtils.checkNotNull(channel);
                        Function1 onUndelivered = channel.b_3;
                        if (onUndelivered != null) {
                            VisibilityPropagation.reportUndeliveredElement(onUndelivered, elementLocked, coroutineContext);
                            return;
                        }
                        return;
                    }
                }
            } else {
                // A failed CAS means another thread changed the state, so the loop reads it again
                // and reclassifies it.
                if (!casCell(i, state, isSender ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RECEIVE)) {
                    continue;
                } else {
                    setCellElement(i, null);
                    // Receiver-side slots pass true, so only they reach the channel call in
                    // cleanUp; both sides run onSlotCleaned.
                    cleanUp(i, !isSender);
                    if (isSender) {
                        MaterialUtils.checkNotNull(channel);
                        Function1 onUndelivered = channel.b_3;
                        if (onUndelivered != null) {
                            VisibilityPropagation.reportUndeliveredElement(onUndelivered, elementLocked, coroutineContext);
                            return;
                        }
                        return;
                    }
                }
            }
            return;
        }
    }

    /**
     * Retries only while the state still reads as the expected reference; once a different value
     * is seen it returns false.
     */
    public final boolean casCell(int i, Object obj, Object obj2) {
        int stateIndex = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.cells;
            if (atomicReferenceArray.compareAndSet(stateIndex, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceArray.get(stateIndex) == obj);
        return false;
    }

    public final Object getCellState(int i) {
        return this.cells.get((i * 2) + 1);
    }

    public final void cleanUp(int i, boolean z) {
        if (z) {
            kotlinx.coroutines.channels.a channel = this.channel;
            MaterialUtils.checkNotNull(channel);
            // Converts to a channel-wide index, for example segment 2 with size N and slot 5 gives
            // 2N+5.
            channel.G(((long) i) + (this.id * ((long) ChannelConstants.SEGMENT_SIZE)));
        }
        onSlotCleaned();
    }

    public final void setCellElement(int i, Object obj) {
        this.cells.set(i * 2, obj);
    }

    public final void setCellState(int i, Object obj) {
        this.cells.set((i * 2) + 1, obj);
    }
}
