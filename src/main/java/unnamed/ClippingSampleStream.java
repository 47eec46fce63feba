/*
 * Wraps an upstream SampleStream and cuts its output to the bounds held in clipState. Readiness
 * and skipping stop once the clip has ended. Format results are rebuilt so that delay and padding
 * are zeroed on clipped edges. A buffer read past endUs is replaced by a single end-of-stream
 * buffer, which is then repeated on every later read.
 */
package unnamed;

public final class ClippingSampleStream implements SampleStream {
    /**
     * Set once the end-of-stream buffer has been produced; nothing here clears it.
     */
    public boolean eosSent;
    public final ClipState clipState;
    public final SampleStream upstream;

    public ClippingSampleStream(ClipState clipState, SampleStream sampleStream) {
        this.clipState = clipState;
        this.upstream = sampleStream;
    }

    @Override // unnamed.SampleStream
    public final void maybeThrowError() {
        this.upstream.maybeThrowError();
    }

    @Override // unnamed.SampleStream
    public final boolean isReady() {
        return !this.clipState.isEnded() && this.upstream.isReady();
    }

    @Override // unnamed.SampleStream
    public final int skipData(long positionUs) {
        if (this.clipState.isEnded()) {
            return -3;
        }
        return this.upstream.skipData(positionUs);
    }

    @Override // unnamed.SampleStream
    public final int readData(CameraMetadataConfig cameraMetadataConfig, SampleBuffer sampleBuffer, int readFlags) {
        ClipState clipState = this.clipState;
        if (clipState.isEnded()) {
            return -3;
        }
        // After the end was reported, each read returns the same flags-4 buffer without calling
        // upstream.
        if (this.eosSent) {
            sampleBuffer.flags = 4;
            return -4;
        }
        // The position is sampled before the upstream read, so the -3 branch below tests the state
        // from before this call.
        long position = clipState.getPosition();
        int result = this.upstream.readData(cameraMetadataConfig, sampleBuffer, readFlags);
        if (result == -5) {
            androidx.media3.common.b format = (androidx.media3.common.b) cameraMetadataConfig.secondary;
            int encoderPadding = format.E;
            int encoderDelay = format.D;
            if (encoderDelay == 0 && encoderPadding == 0) {
                return -5;
            }
            // Drop the start/end trimming where the clip already cuts the stream.
            int newDelay = clipState.startUs != 0L ? 0 : encoderDelay;
            int newPadding = clipState.endUs != Long.MIN_VALUE ? 0 : encoderPadding;
            MediaFormatBuilder mediaFormatBuilder = format.a();
            mediaFormatBuilder.encoderDelay = newDelay;
            mediaFormatBuilder.encoderPadding = newPadding;
            cameraMetadataConfig.secondary = new androidx.media3.common.b(mediaFormatBuilder);
            return -5;
        }
        long endUs = clipState.endUs;
        // Report end of stream once the clip end has been reached.
        if (endUs != Long.MIN_VALUE && (result == -4 && sampleBuffer.timeUs >= endUs
                || result == -3 && position == Long.MIN_VALUE && !sampleBuffer.keyFrame)) {
            sampleBuffer.clear();
            sampleBuffer.flags = 4;
            this.eosSent = true;
            return -4;
        }
        return result;
    }
}
