/*
 * Tracks a running median, mean and maximum of long samples. Nonzero samples go into two priority
 * queues kept within one element of each other in size, and the median is read from their heads.
 * Every sample, zero included, updates the count, mean and max.
 */
package unnamed;

import java.util.PriorityQueue;

public final class MedianTracker {
    public final PriorityQueue lowerHalf = new PriorityQueue(11);
    public final PriorityQueue upperHalf = new PriorityQueue(11, ComparableOrder.DESCENDING);
    public int count = 0;
    public long max = 0;
    public double mean = 0.0d;

    public final void addSample(long j) {
        // Zero samples are left out of the median but still counted below.
        if (j != 0) {
            PriorityQueue priorityQueue = this.lowerHalf;
            // Each sample passes through one queue before that queue's head moves to the other, so
            // lowerHalf always holds the same count or one more.
            if (priorityQueue.size() == this.upperHalf.size()) {
                this.upperHalf.offer(Long.valueOf(j));
                priorityQueue.offer(this.upperHalf.poll());
            } else {
                priorityQueue.offer(Long.valueOf(j));
                this.upperHalf.offer(priorityQueue.poll());
            }
        }
        int i = this.count + 1;
        this.count = i;
        if (i == 1) {
            this.mean = j;
        } else {
            // Incremental mean: j/i plus the old mean scaled by (i−1)/i. Example: mean 4 after two
            // samples, then adding 10 gives 10/3 + 4/1.5 = 6.
            this.mean = (j / (double) i) + (this.mean / ((double) i / (i - 1)));
        }
        // max starts at 0, so only positive samples can raise it.
        this.max = j > this.max ? j : this.max;
    }

    public final double getMedian() {
        Long l;
        PriorityQueue priorityQueue = this.lowerHalf;
        if (priorityQueue.size() == 0 && this.upperHalf.size() == 0) {
            return 0.0d;
        }
        // An odd count means the larger queue's head is the median.
        if (priorityQueue.size() > this.upperHalf.size()) {
            l = (Long) priorityQueue.peek();
        } else {
            Long l2 = (Long) priorityQueue.peek();
            long longValue;
            if (l2 != null) {
                longValue = l2;
            } else {
                Object peeked = this.upperHalf.peek();
                MaterialUtils.checkNotNull(peeked);
                longValue = ((Number) peeked).longValue();
            }
            Object upperHead = this.upperHalf.peek();
            MaterialUtils.checkNotNull(upperHead);
            // Each head is halved before adding, so the sum of two large longs cannot overflow.
            return (longValue / 2.0d) + (((Number) upperHead).longValue() / 2.0d);
        }
        return l.longValue();
    }
}
