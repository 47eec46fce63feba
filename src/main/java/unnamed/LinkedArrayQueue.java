/*
 * Lock-free queue that grows by linking new array buffers, with producers competing through
 * compare-and-set on a shared producer index. Indices advance in steps of two so the low bit can
 * act as a resize lock; an odd producer index means one producer is swapping in a new buffer. When
 * a buffer fills, that producer writes its element into a fresh buffer, stores the fresh buffer in
 * the old buffer's last slot, and leaves JUMP in the element's old slot. The consumer follows JUMP
 * to the link and continues there. Subclasses decide how capacity grows and when the queue counts
 * as full.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class LinkedArrayQueue extends AtomicArrayQueue implements MessageQueue {

    /**
     * Marker left in a slot to send the consumer to the linked next buffer.
     */
    public static final Object JUMP = new Object();
    /**
     * Written into a link slot once the consumer has moved past it.
     */
    public static final Object BUFFER_CONSUMED = new Object();

    public LinkedArrayQueue(int initialCapacity) {
        super(1);
        Checks.checkGreaterThanOrEqual(initialCapacity, 2, "initialCapacity");

        int p2capacity = MathUtil.roundToPowerOfTwo(initialCapacity);
        // The mask is shifted left one bit to match indices that step by two; an initial capacity
        // of 5 rounds to 8, giving a mask of 14.
        long mask = (p2capacity - 1) << 1;
        // 比所需再多一个槽，用于指向下一个缓冲区
        AtomicReferenceArray buffer = new AtomicReferenceArray<>(p2capacity + 1);
        this.producerBuffer = buffer;
        this.producerMask = mask;
        this.consumerBuffer = buffer;
        this.consumerMask = mask;
        // Producers may fill up to the mask before checking the consumer again.
        AtomicArrayQueue.producerLimitUpdater.lazySet(this, mask);
    }

    public abstract long availableCapacity(long pHead, long cHead);

    public abstract int calcNewBufferCapacity(AtomicReferenceArray buffer);

    public abstract long calcBufferOffset(long index);

    @Override
    public final boolean offer(Object e) {
        // getClass rejects a null element with a NullPointerException, since null marks an empty
        // slot.
        e.getClass();

        while (true) {
            long producerLimit = this.producerLimit;
            long currProducerIndex = this.producerIndex;
            // 索引为奇数时另一个生产者正在切换缓冲区，等待其完成
            if ((currProducerIndex & 1L) == 1L) {
                continue;
            }
            long mask = this.producerMask;
            AtomicReferenceArray buffer = this.producerBuffer;

            // Past the cached limit: recompute it from the consumer index before deciding the
            // buffer is full.
            if (producerLimit <= currProducerIndex) {
                long cIndex = this.consumerIndex;
                long newLimit = calcBufferOffset(mask) + cIndex;
                if (newLimit <= currProducerIndex) {
                    // No room is left under the subclass's capacity rule, so the offer fails
                    // without blocking.
                    if (availableCapacity(currProducerIndex, cIndex) <= 0L) {
                        return false;
                    }
                    // 缓冲区已满：把索引加一锁住生产者，再分配新的缓冲区
                    AtomicLongFieldUpdater indexUpdater = ProducerIndexFields.producerIndexUpdater;
                    if (indexUpdater.compareAndSet(this, currProducerIndex, currProducerIndex + 1L)) {
                        int newCapacity = calcNewBufferCapacity(buffer);
                        AtomicReferenceArray newBuffer;
                        try {
                            newBuffer = new AtomicReferenceArray<>(newCapacity);
                        } catch (OutOfMemoryError oom) {
                            // Restoring the even index lets other producers stop waiting on the
                            // lock.
                            ProducerIndexFields.producerIndexUpdater.lazySet(this, currProducerIndex);
                            throw oom;
                        }
                        this.producerBuffer = newBuffer;
                        // The new buffer keeps its last slot for the link, so the mask covers
                        // newCapacity minus one element slots.
                        long newMask = (newCapacity - 2) << 1;
                        this.producerMask = newMask;
                        int oldOffset = QueueOffsets.calcElementOffset(currProducerIndex, mask);
                        // The element goes at the same index in the new buffer, where
                        // pollAndAdvance looks for it.
                        newBuffer.lazySet(QueueOffsets.calcElementOffset(currProducerIndex, newMask), e);
                        buffer.lazySet(QueueOffsets.calcElementOffset(mask + 2L, Long.MAX_VALUE), newBuffer);
                        long available = availableCapacity(currProducerIndex, this.consumerIndex);
                        Checks.checkPositive(available);
                        long limit = Math.min(newMask, available) + currProducerIndex;
                        AtomicArrayQueue.producerLimitUpdater.lazySet(this, limit);
                        indexUpdater.lazySet(this, currProducerIndex + 2L);
                        // JUMP is published last, after the link and the unlocked index, so a
                        // consumer that sees it finds the next buffer already linked.
                        buffer.lazySet(oldOffset, LinkedArrayQueue.JUMP);
                        return true;
                    }
                    continue;
                }
                if (!AtomicArrayQueue.producerLimitUpdater.compareAndSet(this, producerLimit, newLimit)) {
                    continue;
                }
            }
            // The slot is claimed first and the element stored after, so a consumer can briefly
            // see the slot empty after the index has moved.
            if (ProducerIndexFields.producerIndexUpdater.compareAndSet(this, currProducerIndex, currProducerIndex + 2L)) {
                buffer.lazySet(QueueOffsets.calcElementOffset(currProducerIndex, mask), e);
                return true;
            }
        }
    }

    public final Object pollAndAdvance(AtomicReferenceArray buffer, long sIndex) {
        int pIndex = QueueOffsets.calcElementOffset(sIndex, consumerMask);
        Object e = buffer.get(pIndex);
        if (e == null) {
            // The resizing producer writes the element before publishing JUMP, so this slot is
            // expected to hold it.
            throw new IllegalStateException("new buffer must have at least one element");
        }
        buffer.lazySet(pIndex, null);
        SequencedBuffer.SEQUENCE_UPDATER.lazySet(this, sIndex + 2L);

        return e;
    }

    @Override
    public final Object pollInternal() {
        AtomicReferenceArray buffer = this.consumerBuffer;

        long sIndex = this.consumerIndex;
        long mask = this.consumerMask;

        int pIndex = QueueOffsets.calcElementOffset(sIndex, mask);
        Object e = buffer.get(pIndex);

        // Unlike poll, an unfilled slot is reported as empty rather than waited on.
        if (e == null) {
            return null;
        } else if (e == JUMP) {
            return pollAndAdvance(moveToNextBuffer(buffer, mask), sIndex);
        } else {
            buffer.lazySet(pIndex, null);
            SequencedBuffer.SEQUENCE_UPDATER.lazySet(this, sIndex + 2L);
            return e;
        }
    }

    public final AtomicReferenceArray moveToNextBuffer(AtomicReferenceArray buffer, long mask) {
        int nextBufferIndex = QueueOffsets.calcElementOffset(mask + 2L, Long.MAX_VALUE);
        AtomicReferenceArray nextBuffer = (AtomicReferenceArray) buffer.get(nextBufferIndex);

        this.consumerBuffer = nextBuffer;

        this.consumerMask = (nextBuffer.length() - 2) << 1;

        // Marking the link consumed drops the old buffer's reference to the next one.
        buffer.lazySet(nextBufferIndex, BUFFER_CONSUMED);

        return nextBuffer;
    }

    @Override
    public final Object poll() {
        AtomicReferenceArray buffer = this.consumerBuffer;
        long sIndex = this.consumerIndex;
        long mask = this.consumerMask;

        int pIndex = QueueOffsets.calcElementOffset(sIndex, mask);
        Object e = buffer.get(pIndex);

        if (e == null) {
            // The queue is empty only when the consumer has caught up with the producer.
            if (sIndex == this.producerIndex) {
                return null;
            }

            // 生产者已占位但尚未写入元素，等待写入完成
            do {
                e = buffer.get(pIndex);
            } while (e == null);
        }

        if (e == JUMP) {
            return pollAndAdvance(this.moveToNextBuffer(buffer, mask), sIndex);
        } else {
            buffer.lazySet(pIndex, null);
            SequencedBuffer.SEQUENCE_UPDATER.lazySet(this, sIndex + 2L);

            return e;
        }
    }

    @Override
    public final Object peek() {
        AtomicReferenceArray buffer = this.consumerBuffer;
        long sIndex = this.consumerIndex;
        long mask = this.consumerMask;

        int pIndex = QueueOffsets.calcElementOffset(sIndex, mask);
        Object e = buffer.get(pIndex);

        if (e == null && sIndex != this.producerIndex) {
            do {
                e = buffer.get(pIndex);
            } while (e == null);
        }

        if (e == JUMP) {
            // Peeking past JUMP still switches the consumer to the next buffer, but leaves the
            // element in place.
            Object next = moveToNextBuffer(buffer, mask).get(QueueOffsets.calcElementOffset(sIndex, this.consumerMask));
            if (next == null) {
                throw new IllegalStateException("new buffer must have at least one element");
            }
            return next;
        }
        return e;
    }

    @Override
    public final int size() {

        // The consumer index is re-read around the producer read until it holds still, giving a
        // consistent pair; producer 10 and consumer 4 give a size of 3.
        long before = this.consumerIndex;

        while (true) {
            long currentProducerIndex = this.producerIndex;

            long after = this.consumerIndex;

            if (before == after) {
                long size = (currentProducerIndex - after) >> 1;

                // Counts beyond int range are capped at Integer.MAX_VALUE.
                if (size > Integer.MAX_VALUE) {
                    return Integer.MAX_VALUE;
                } else {
                    return (int) size;
                }
            }
            before = after;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.consumerIndex == this.producerIndex;
    }

    @Override
    public final String toString() {
        return this.getClass().getName();
    }

    @Override
    public final int drainTo(QueueConsumer consumer, int limit) {
        return QueueDrainUtil.drain(this, consumer, limit);
    }

    @Override
    public final Iterator iterator() {
        return new QueueIterator(this.consumerBuffer, this.consumerIndex, this.producerIndex);
    }

}
