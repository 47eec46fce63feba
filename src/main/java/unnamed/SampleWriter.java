/*
 * Plays one of two roles depending on the constructor: with a TrackWriter target, accept encodes a
 * sample, writes it to the track output and commits it with a computed presentation time; with an
 * EventTicket target, invoke hands the ticket, track id and base time to a consumer. Each method
 * casts target to its own type, so calling the other role's method fails with ClassCastException.
 */
package unnamed;

public final class SampleWriter implements SampleConsumer, SampleInvoker {
    public final Object target;
    public final long baseTimeUs;
    public final int trackId;

    @Override
    public void accept(Object o) {
        // this.target is TrackWriter, this.baseTimeUs is long
        // o is SampleData
        TrackWriter trackWriter = (TrackWriter) this.target;
        SampleData sample = (SampleData) o;
        Assertions2.checkNotNull(trackWriter.track);
        byte[] data = ContactCallbackFactory.buildPayload(sample.content, sample.durationUs);
        ByteBuffer2 byteBuffer = trackWriter.buffer;
        byteBuffer.getClass();
        byteBuffer.put(data.length, data);
        TrackOutput output = trackWriter.output;
        int size = data.length;
        boolean encrypted = false;
        output.writeBuffer(byteBuffer, size, 0);
        long sampleTimeUs = sample.timeUs;
        long presentationTimeUs = this.baseTimeUs;
        // When timeUs equals Long.MIN_VALUE + 1 the base time is used as is, and checkArgument
        // receives true only if startOffset is Long.MAX_VALUE.
        if (sampleTimeUs == -9223372036854775807L) {
            if (trackWriter.track.startOffset == Long.MAX_VALUE) {
                encrypted = true;
            }
            Assertions2.checkArgument(encrypted);
        } else {
            long startOffset = trackWriter.track.startOffset;
            // With base 1000 and sample 500: startOffset Long.MAX_VALUE gives 1500, startOffset
            // 200 gives 700 and the base is ignored.
            if (startOffset == Long.MAX_VALUE) {
                presentationTimeUs += sampleTimeUs;
            } else {
                presentationTimeUs = sampleTimeUs + startOffset;
            }
        }
        TrackOutput output2 = trackWriter.output;
        int numBytes = data.length;
        output2.commitSample(presentationTimeUs, this.trackId, numBytes, 0, null);
    }

    public SampleWriter(EventTicket a, int i, long j, long j2) {
        this.target = a;
        this.trackId = i;
        this.baseTimeUs = j;
    }

    @Override
    public void invoke(Object o) {
        // this.target is EventTicket, this.baseTimeUs is long
        // o is TicketConsumer
        EventTicket eventTicket = (EventTicket) this.target;
        long baseTimeUs = this.baseTimeUs;
        TicketConsumer consumer = (TicketConsumer) o;
        consumer.dispatch(eventTicket, this.trackId, baseTimeUs);
    }

    public SampleWriter(TrackWriter a, long j, int i) {
        this.target = a;
        this.baseTimeUs = j;
        this.trackId = i;
    }
}
