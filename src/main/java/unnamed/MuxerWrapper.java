/*
 * Wraps a MediaMuxer with a one-way lifecycle: add tracks, start, write samples, stop, then
 * release. The muxer is created lazily on the first addTrack, using the stored path and output
 * format. The started and stopped flags gate each step. Once stopped, the wrapper cannot be
 * started again, and calls made out of order are ignored or rejected rather than passed to the
 * muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public final class MuxerWrapper implements TrackMuxer {
    public final int outputFormat;
    public final String outputPath;
    public final boolean trackEnabled;
    public MediaMuxer muxer = null;
    public boolean started = false;
    public boolean stopped = false;

    public MuxerWrapper(int i, String str, boolean z) {
        KotlinIntrinsics.checkNotNullParameter(str, "path");
        this.outputPath = str;
        this.trackEnabled = z;
        this.outputFormat = i;
    }

    @Override // unnamed.TrackMuxer
    public final boolean needsEndOfStream() {
        return this.trackEnabled;
    }

    @Override // unnamed.TrackMuxer
    public final void writeSampleData(int i, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        KotlinIntrinsics.checkNotNullParameter(bufferInfo, "bufferInfo");
        if (this.started && !this.stopped) {
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer != null) {
                mediaMuxer.writeSampleData(i, byteBuffer, bufferInfo);
            }
        }
    }

    @Override // unnamed.TrackMuxer
    public final int addTrack(MediaFormat mediaFormat) {
        try {
            KotlinIntrinsics.checkNotNullParameter(mediaFormat, "mediaFormat");
            // After start or stop no track can be added, and -1 tells the caller that the track
            // was rejected.
            if (this.started || this.stopped) {
                return -1;
            }
            if (this.muxer == null) {
                this.muxer = new MediaMuxer(this.outputPath, this.outputFormat);
            }
            MediaMuxer mediaMuxer = this.muxer;
            KotlinIntrinsics.checkNotNull(mediaMuxer);
            return mediaMuxer.addTrack(mediaFormat);
        } catch (Throwable throwable) {
            // Rethrows the IOException from the MediaMuxer constructor, or any other error,
            // without wrapping or declaring it.
            throw sneakyThrow(throwable);
        }
    }

    @Override // unnamed.TrackMuxer
    public final void release() {
        try {
            stop();
        } finally {
            // This runs even if stop throws, so the muxer is still released and the field cleared.
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
            this.muxer = null;
        }
    }

    @Override // unnamed.TrackMuxer
    public final void start() {
        if (this.started || this.stopped) {
            return;
        }
        this.started = true;
        // If start is called before any addTrack, the muxer is still null. started then becomes
        // true with no muxer, and every later addTrack call returns -1.
        MediaMuxer mediaMuxer = this.muxer;
        if (mediaMuxer != null) {
            mediaMuxer.start();
        }
    }

    @Override // unnamed.TrackMuxer
    public final void stop() {
        if (this.started && !this.stopped) {
            this.started = false;
            this.stopped = true;
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer != null) {
                mediaMuxer.stop();
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
