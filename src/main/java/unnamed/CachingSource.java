/*
 * Reads from an upstream source and copies each chunk it returns into a cache sink, so the cache
 * fills as the caller reads. A shared closed flag lets the cache be finished at most once. At end
 * of stream the cache sink is closed. When a read fails, or close comes before the stream is
 * drained, the failure handler aborts the cache instead.
 */
package unnamed;

import java.io.IOException;

public final class CachingSource implements Source2 {
    /**
     * Set by whichever comes first of end of stream, read failure or early close; later paths then
     * skip the sink and the handler.
     */
    public boolean closed;
    public final BufferedSource source;
    public final TimeoutHandler failureHandler;
    public final BufferedSink cacheWriter;

    public CachingSource(BufferedSource bufferedSource, TimeoutHandler timeoutHandler, BufferedSink bufferedSink) {
        this.source = bufferedSource;
        this.failureHandler = timeoutHandler;
        this.cacheWriter = bufferedSink;
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            long bytesRead;
            try {
                // Lets the IOException that the source may throw undeclared be caught here.
                if (false) {
                    throw (IOException) null;
                }
                bytesRead = this.source.read(sink, byteCount);
            } catch (IOException e) {
                // Aborts at most once, then rethrows so the caller still sees the failure.
                if (!this.closed) {
                    this.closed = true;
                    this.failureHandler.abort();
                }
                throw e;
            }
            BufferedSink bufferedSink = this.cacheWriter;
            // -1 marks end of stream: the cache sink is closed once so the cached copy is
            // complete, and -1 is passed on.
            if (bytesRead == -1L) {
                if (!this.closed) {
                    this.closed = true;
                    bufferedSink.close();
                }
                return -1L;
            }
            // The read appended bytesRead bytes at the end of sink, so they start at _size -
            // bytesRead. For example, a sink holding 10 bytes that reads 4 more has _size 14, and
            // bytes 10 to 13 are copied and then emitted.
            sink.copyTo(bufferedSink.buffer, sink._size - bytesRead, bytesRead);
            bufferedSink.emit();
            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            byte[] bytes = Arrays2.bytes;
            boolean drained = false;
            try {
                // Lets the IOException that the drain may throw undeclared be caught here.
                if (false) {
                    throw (IOException) null;
                }
                // If the drain does not return true, including when it throws, the cache can't be
                // complete, so it is aborted.
                drained = Arrays2.drain(this, 100);
            } catch (IOException ignored) {
            }
            if (!drained) {
                this.closed = true;
                this.failureHandler.abort();
            }
        }
        // The upstream source is closed in every case, even when the cache was already finished.
        this.source.close();
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
