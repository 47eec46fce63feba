/*
 * Wraps an Exchange as a source that yields exactly the declared number of bytes. Each read is
 * capped at both the bytes left and 8192, counts down bytesRemaining, and marks end of input when
 * the count reaches zero. If the underlying source ends early, the connection is barred from reuse
 * and a ProtocolException is raised. Closing tries to discard any unread bytes, and if that fails
 * it also bars reuse before setting closed.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends ForwardingSource {
    /**
     * Counts down from the content length; zero means the whole body has been read.
     */
    public long bytesRemaining;
    public final Exchange exchange;

    public FixedLengthSource(Exchange exchange, long contentLength) {
        super(exchange);
        this.exchange = exchange;
        this.bytesRemaining = contentLength;
        // An empty body marks end of input at once, before any read.
        if (contentLength == 0L) {
            this.endOfInput();
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        MaterialUtils.checkNotNullParameter(sink, "sink");
        if (!this.closed) {
            long remaining = this.bytesRemaining;
            if (remaining == 0L) {
                return -1L;
            }
            // For example, byteCount 20000 with 5000 left reads at most 5000, and with 100000 left
            // it reads at most 8192.
            long bytesRead = super.read(sink, Math.min(byteCount, Math.min(remaining, 8192L)));
            if (bytesRead == -1L) {
                this.exchange.connection.preventReuse();
                final ProtocolException exception = new ProtocolException("unexpected end of stream");
                this.endOfInput();
                throw sneakyThrow(exception);
            }
            if ((this.bytesRemaining -= bytesRead) == 0L) {
                this.endOfInput();
            }
            return bytesRead;
        }
        throw new IllegalStateException("closed".toString());
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Bytes are still unread, and the connection may be reused only if they can be discarded.
        if (this.bytesRemaining != 0L) {
            final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
            final byte[] emptyBytes = Arrays2.emptyBytes;
            MaterialUtils.checkNotNullParameter(milliseconds, "timeUnit");
            boolean discarded = false;
            try {
                // the discard call may throw an IOException it does not declare
                if (false) {
                    throw (IOException) null;
                }
                discarded = Arrays2.discard(this, 100);
            }
            catch (IOException ex) {}
            // A discard that returns false and one that throws both leave discarded false.
            if (!discarded) {
                this.exchange.connection.preventReuse();
                this.endOfInput();
            }
        }
        // Every path that gets here sets closed, so a second close returns at once.
        this.closed = true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
