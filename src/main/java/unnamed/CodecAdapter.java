/*
 * Abstraction over a MediaCodec-style codec: queue plain or secure input buffers, dequeue buffer
 * indices and fetch their buffers, render or release outputs, change the surface, scaling or
 * parameters, and flush or release. Indices returned by the dequeue methods are the ones passed
 * back to the get, queue, render and release methods.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecAdapter {

    /**
     * Defaults to false, so an implementation reports that no reconfiguration is needed unless it
     * overrides this.
     */
    default boolean needsReconfiguration(CodecListener listener) {
        return false;
    }

    void queueSecureInputBuffer(int inputBufferIndex, CryptoInfo cryptoInfo, long presentationTimeUs, int flags);

    void queueInputBuffer(int inputBufferIndex, int size, long presentationTimeUs, int flags);

    void flush();

    void setCallback(Callback listener, Handler handler);

    ByteBuffer getInputBuffer(int inputIndex);

    ByteBuffer getOutputBuffer(int outputIndex);

    MediaFormat getOutputFormat();

    void setVideoScalingMode(int i);

    void setOutputSurface(Surface surface);

    void renderOutputBufferAt(int outputIndex, long renderTimestampNs);

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void release();

    void releaseOutputBuffer(int outputIndex, boolean z);

    void setParameters(Bundle bundle);
}
