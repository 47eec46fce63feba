/*
 * Pool of reusable Segment buffers spread over lock-free buckets, each chosen by the calling
 * thread's id. A bucket holds a linked stack of segments. While a thread works on a bucket it
 * swaps EMPTY_SEGMENT in as a busy marker. If another thread finds the marker, it neither waits
 * nor retries: recycle drops the segment and take allocates a fresh one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final Segment EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false, false);
    public static final int SEGMENT_BUCKETS;
    public static final AtomicReference[] buckets;

    static {
        // The bucket count is the largest power of two not above twice the processor count minus
        // one, e.g. 4 CPUs give highestOneBit(7) = 4 and 6 CPUs give 8. Because the count is a
        // power of two, masking the thread id with count - 1 selects a valid bucket.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        SEGMENT_BUCKETS = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        buckets = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        int i;
        MaterialUtils.checkNotNullParameter(segment, "segment");
        // Only unlinked segments may be pooled, and shared segments are never kept.
        if (!(segment.next == null && segment.prev == null)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (segment.shared) {
            return;
        }
        int id = (int) (Thread.currentThread().getId() & (SEGMENT_BUCKETS - 1));
        AtomicReference[] atomicReferenceArr = buckets;
        AtomicReference atomicReference = atomicReferenceArr[id];
        Segment empty = EMPTY_SEGMENT;
        Segment first = (Segment) atomicReference.getAndSet(empty);
        if (first == empty) {
            return;
        }
        if (first != null) {
            i = first.limit;
        } else {
            i = 0;
        }
        // The head's limit records the total bytes pooled in its bucket, growing by 8192 per
        // segment. An empty bucket gives 8192, and a bucket with seven segments gives 65536. Once
        // the head reads 65536 the bucket is full at eight segments, so the incoming segment is
        // dropped and the old head is put back.
        if (i >= 65536) {
            atomicReferenceArr[id].set(first);
        } else {
            segment.next = first;
            segment.pos = 0;
            segment.limit = i + 8192;
            atomicReferenceArr[id].set(segment);
        }
    }

    public static final Segment take() {
        AtomicReference[] atomicReferenceArr = buckets;
        int id = (int) (Thread.currentThread().getId() & (SEGMENT_BUCKETS - 1));
        AtomicReference atomicReference = atomicReferenceArr[id];
        Segment empty = EMPTY_SEGMENT;
        Segment first = (Segment) atomicReference.getAndSet(empty);
        if (first == empty) {
            return new Segment();
        }
        // An empty bucket still had the busy marker swapped in, so the marker is replaced with
        // null before a new segment is allocated.
        if (first == null) {
            atomicReferenceArr[id].set(null);
            return new Segment();
        }
        // The next segment becomes the head. The returned segment is unlinked and its limit, which
        // held the pool total, is reset.
        atomicReferenceArr[id].set(first.next);
        first.next = null;
        first.limit = 0;
        return first;
    }
}
