/*
 * Adapts a byte source to java.io.InputStream: kind 0 reads straight from an in-memory Buffer2,
 * and any other kind reads from a RealBufferedSource, refilling its buffer from the underlying
 * source up to 8192 bytes at a time. Each method switches on kind and casts source to match, so
 * the constructor's kind must fit the source's class or calls throw ClassCastException. Only the
 * non-zero kind tracks closing; on it, reads and available throw IOException once closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final BufferedSource source;

    private final void noop() {
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        long available;
        switch (this.kind) {
            case 0:
                Buffer2 buffer = (Buffer2) this.source;
                // Capping at Integer.MAX_VALUE keeps the later int cast in range.
                available = Math.min(buffer.size, Integer.MAX_VALUE);
                break;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                if (!realBufferedSource.closed) {
                    // Counts only bytes already buffered and never pulls from the underlying
                    // source.
                    available = Math.min(realBufferedSource.buffer.size, Integer.MAX_VALUE);
                    break;
                } else {
                    throw new IOException("closed");
                }
        }
        return (int) available;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                // An in-memory buffer holds no resource, so closing does nothing and later reads
                // still work.
                return;
            default:
                ((RealBufferedSource) this.source).close();
                return;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        boolean exhausted;
        switch (this.kind) {
            case 0:
                Buffer2 buffer = (Buffer2) this.source;
                if (buffer.size > 0) {
                    // Masking with 255 turns the signed byte into 0..255; byte -1 becomes 255,
                    // which keeps -1 free to signal end of stream.
                    return buffer.readByte() & 255;
                }
                return -1;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 sourceBuffer = realBufferedSource.buffer;
                if (!realBufferedSource.closed) {
                    // An empty buffer is first refilled with at most 8192 bytes, and the stream
                    // counts as exhausted only when that read also returns -1.
                    if (sourceBuffer.size != 0 || realBufferedSource.source.read(sourceBuffer, 8192L) != -1) {
                        exhausted = false;
                    } else {
                        exhausted = true;
                    }
                    if (exhausted) {
                        return -1;
                    }
                    return sourceBuffer.readByte() & 255;
                }
                throw new IOException("closed");
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((Buffer2) this.source) + ".inputStream()";
            default:
                return ((RealBufferedSource) this.source) + ".inputStream()";
        }
    }

    public SourceInputStream(BufferedSource bufferedSource, int kind) {
        this.kind = kind;
        this.source = bufferedSource;
    }

    @Override // java.io.InputStream
    public final int read(byte[] sink, int offset, int byteCount) throws IOException {
        boolean exhausted;
        switch (this.kind) {
            case 0:
                MaterialUtils.checkNotNullParameter(sink, "sink");
                return ((Buffer2) this.source).read(sink, offset, byteCount);
            default:
                MaterialUtils.checkNotNullParameter(sink, "data");
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 sourceBuffer = realBufferedSource.buffer;
                if (!realBufferedSource.closed) {
                    // Offset and count are checked against the array length before any refill, so
                    // bad arguments fail without consuming source data.
                    ImageCompressUtil.checkOffsetAndCount(sink.length, offset, byteCount);
                    if (sourceBuffer.size != 0 || realBufferedSource.source.read(sourceBuffer, 8192L) != -1) {
                        exhausted = false;
                    } else {
                        exhausted = true;
                    }
                    if (exhausted) {
                        return -1;
                    }
                    return sourceBuffer.read(sink, offset, byteCount);
                }
                throw new IOException("closed");
        }
    }
}
