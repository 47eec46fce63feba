/*
 * Holds the pending and output formats, a ring buffer of timestamps, and queues of formats and
 * timestamps waiting to be applied. reset empties the ring and restores lastTimeUs to its starting
 * value. It keeps a single timestamp in the timestamp queue. A queued format survives only by
 * becoming pendingFormat when none is already pending.
 */
package unnamed;

public final class MediaSampleQueue {
	public long pendingTimeUs;
	public Format pendingFormat;
	public final MultiDispatcher dispatcher;
	public final SampleListener listener;
	public final SampleHolder sampleHolder;
	public final ObjectStack formatQueue;
	public final ObjectStack timestampQueue;
	public Format outputFormat;
	public long lastTimeUs;
	public final LongRingBuffer timestamps;

	public MediaSampleQueue(MultiDispatcher multiDispatcher, SampleListener sampleListener) {
		this.dispatcher = multiDispatcher;
		this.listener = sampleListener;
		this.sampleHolder = new SampleHolder();
		this.formatQueue = new ObjectStack();
		this.timestampQueue = new ObjectStack();
		LongRingBuffer ring = new LongRingBuffer(0);
        final int size = 16;
        // capacity rounded up to a power of two
        int max = (Integer.bitCount(size) == 1) ? size : (Integer.highestOneBit(size - 1) << 1);
		ring.head = 0;
		ring.tail = 0;
		ring.values = new long[max];
		// With a power-of-two capacity, index & mask wraps the index, for example 16 & 15 = 0.
		ring.mask = max - 1;
		this.timestamps = ring;
		this.outputFormat = Format.NONE;
		// reset writes this same value back, so a reset queue starts like a new one.
		this.lastTimeUs = -9223372036854775807L;
	}

	public final void reset() {
		LongRingBuffer ring = this.timestamps;
		ring.head = 0;
		ring.tail = 0;
		this.lastTimeUs = -9223372036854775807L;
		ObjectStack array = this.timestampQueue;
        if (array.size() > 0) {
            // keep only the most recent queued timestamp
            Assertions2.checkState(array.size() > 0);
            while (array.size() > 1) {
                array.poll();
            }
            Object latestTimestamp = array.poll();
            // Throws NullPointerException if a null entry was queued, before the cast and re-add.
            latestTimestamp.getClass();
            array.add(0L, (Long) latestTimestamp);
        }
        Format format = this.pendingFormat;
		ObjectStack formats = this.formatQueue;
        // A format that is already pending wins, and any queued formats are dropped. Otherwise the
        // newest queued format moves into pendingFormat, leaving the queue empty.
        if (format == null) {
            if (formats.size() > 0) {
                Assertions2.checkState(formats.size() > 0);
                while (formats.size() > 1) {
                    formats.poll();
                }
                Object latestFormat = formats.poll();
                latestFormat.getClass();
                this.pendingFormat = (Format) latestFormat;
            }
        } else {
            formats.clear();
        }
    }
}
