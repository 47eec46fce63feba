/*
 * Renderer that reads camera-motion samples from its stream and passes each decoded set of three
 * floats to a listener that is set by message. render keeps pulling samples until the last one
 * read is 100 ms of sample time past the playback position. It skips samples earlier than
 * readOffsetUs, decodes each 16-byte payload, and reports the result at stream-relative time.
 * onStreamChanged supplies the offset that is subtracted from sample times. onPositionReset and
 * onDisabled call reset on the listener.
 */
package unnamed;

import androidx.media3.common.Format;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends RendererBase {


    /**
     * Offset taken from onStreamChanged and subtracted from each sample time before the listener
     * sees it.
     */
    public long streamOffsetUs;
    public CameraMotionListener cameraMotionListener;
    /**
     * Time of the last sample read. It is set to Long.MIN_VALUE on a position reset so that the
     * read-ahead test in render passes again.
     */
    public long lastSampleTimeUs;
    public final SampleBuffer inputBuffer;
    public final ByteBuffer2 scratch;


    public CameraMotionRenderer() {
        super(6);
        this.inputBuffer = new SampleBuffer(1);
        this.scratch = new ByteBuffer2();
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final int supportsFormat(Format format) {
        // Reports capability value 4 only for the camera-motion MIME type, and 0 for every other
        // format.
        return "application/x-camera-motion".equals(format.sampleMimeType) ? RendererBase.createCapabilities(4, 0, 0, 0) : RendererBase.createCapabilities(0, 0, 0, 0);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override
    public final void render(long j, long j2) {
        float[] cameraMotion;
        // Reads ahead while the last sample is under 100000 us past j. For example, with j =
        // 2,000,000, reading stops once a sample at 2,100,000 or later has been read.
        while (!hasReadStreamToEnd() && this.lastSampleTimeUs < 100000 + j) {
            SampleBuffer buffer = this.inputBuffer;
            buffer.clear();
            ValueHolder2 formatHolder = this.formatHolder;
            formatHolder.clear();
            // Ends this call unless readSource returns -4 and flag 4 is clear on the buffer.
            if (readSource(formatHolder, buffer, 0) != -4 || buffer.hasFlag(4)) {
                return;
            }
            this.lastSampleTimeUs = buffer.timeUs;
            // Samples before readOffsetUs are still read, which advances the stream, but they are
            // not delivered.
            boolean z = this.lastSampleTimeUs < this.readOffsetUs;
            if (this.cameraMotionListener != null && !z) {
                buffer.flip();
                ByteBuffer byteBuffer = buffer.data;
                int i = ArrayUtils.DEFAULT_FLAG;
                // Only a payload of exactly 16 bytes is decoded. Any other size leaves
                // cameraMotion null, and the continue below skips that sample.
                if (byteBuffer.remaining() != 16) {
                    cameraMotion = null;
                } else {
                    byte[] bArrArray = byteBuffer.array();
                    int iLimit = byteBuffer.limit();
                    ByteBuffer2 byteBuffer2 = this.scratch;
                    byteBuffer2.wrap(iLimit, bArrArray);
                    // Skips the first 4 bytes. The remaining 12 are read as three int bit patterns
                    // and converted to floats.
                    byteBuffer2.setPosition(byteBuffer.arrayOffset() + 4);
                    cameraMotion = new float[3];
                    for (int i2 = 0; i2 < 3; i2++) {
                        cameraMotion[i2] = Float.intBitsToFloat(byteBuffer2.getInt());
                    }
                }
                if (cameraMotion == null) {
                    continue;
                }
                CameraMotionListener cameraMotionListener = this.cameraMotionListener;
                // Converts the sample time to stream-relative time: a sample at 5,000,000 with an
                // offset of 1,000,000 is reported at 4,000,000.
                long j3 = this.lastSampleTimeUs - this.streamOffsetUs;
                cameraMotionListener.onCameraMotion(j3, cameraMotion);
            }
        }
    }

    @Override
    public final void handleMessage(int i, Object obj) {
        // Message 8 sets the listener, or clears it when obj is null.
        if (i == 8) {
            this.cameraMotionListener = (CameraMotionListener) obj;
        }
    }

    @Override
    public final void onDisabled() {
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean flag) {
        this.lastSampleTimeUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        this.streamOffsetUs = offsetUs;
    }
}
