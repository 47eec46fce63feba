/*
 * Describes a sink for encoded media, where tracks are added by MediaFormat and samples are
 * written by track index with a ByteBuffer and its BufferInfo. The two flag defaults return false,
 * so an implementation opts in to end-of-stream handling or flushing on stop by overriding them.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import kotlin.NotImplementedError;

public interface TrackMuxer {

    int addTrack(MediaFormat format);

    void start();

    void writeSampleData(int i, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws Exception;

    void stop();

    void release();

    default boolean needsEndOfStream() {
        return false;
    }

    default boolean shouldFlushOnStop() {
        return false;
    }

    default byte[] extractCodecSpecificData(ByteBuffer input, MediaCodec.BufferInfo info) {
        // Without an override every call ends in a throw, after info is passed to
        // MaterialUtils.checkNotNullParameter.
        MaterialUtils.checkNotNullParameter(info, "bufferInfo");
        throw new NotImplementedError(null, 1, null);
    }


    static RandomAccessFile openTruncatedFile(String path) throws IOException {
        MaterialUtils.checkNotNullParameter(path, "path");
        RandomAccessFile out = new RandomAccessFile(path, "rw");
        // Mode "rw" creates the file if it is absent, and setLength(0) drops any old contents, so
        // writing starts on an empty file.
        out.setLength(0L);
        return out;
    }

}
