/*
 * Reads a body sent with HTTP chunked transfer coding, pulling chunk-size lines and data from the
 * exchange's source and handing only the data bytes to the caller. read keeps bytesRemaining as
 * the framing state across calls. When the zero-size chunk arrives, it parses the trailer headers,
 * passes them to the data store's conversations through HttpHeaders.receiveHeaders, and completes
 * the body. close either drains any leftover chunks or stops the connection from taking new
 * exchanges.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class ChunkedSource extends ForwardingSource {
    public final Exchange codec;
    public boolean hasMoreChunks;
    public final HttpUrl url;
    /**
     * -1 means no size line has been read yet, and 0 means the current chunk's data is used up but
     * its trailing line break is still unread.
     */
    public long bytesRemaining = -1;

    public ChunkedSource(Exchange exchange, HttpUrl httpUrl) {
        super(exchange);
        MaterialUtils.checkNotNullParameter(httpUrl, "url");
        this.codec = exchange;
        this.url = httpUrl;
        this.hasMoreChunks = true;
    }

    @Override // unnamed.ForwardingSource
    public long read(Buffer2 sink, long byteCount) {
        try {
            long read;
            Exchange exchange = this.codec;
            BufferedSource bufferedSource = exchange.source;
            MaterialUtils.checkNotNullParameter(sink, "sink");
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            if (!this.hasMoreChunks) {
                return -1;
            }
            long remaining = this.bytesRemaining;
            // Both states need a new size line. For "5\r\nhello\r\n0\r\n\r\n", the first call sees
            // -1, reads size 5 and returns up to 5 bytes. The next call sees 0, skips the empty
            // line after hello, reads size 0, and then reads the trailers.
            if (remaining == 0 || remaining == -1) {
                if (remaining != -1) {
                    bufferedSource.readUtf8LineStrict();
                }
                try {
                    this.bytesRemaining = bufferedSource.readHexadecimalUnsignedLong();
                    String trim = ReadUtil.trim(bufferedSource.readUtf8LineStrict()).toString();
                    // The rest of the size line must be empty or start with a ';' extension, so
                    // "5;name=x" passes, while "5 x" or a negative size throws.
                    if (this.bytesRemaining < 0 || (trim.length() > 0 && !Strings.startsWith(trim, ";", false))) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("expected chunk size and optional extensions but was \"");
                        sb.append(this.bytesRemaining);
                        sb.append(trim);
                        sb.append('\"');
                        throw new ProtocolException(sb.toString());
                    }
                } catch (NumberFormatException e) {
                    throw new ProtocolException(e.getMessage());
                }
                if (this.bytesRemaining == 0) {
                    this.hasMoreChunks = false;
                    ExtractorWrapper2 extractorWrapper2 = exchange.trailerReader;
                    extractorWrapper2.getClass();
                    HeadersBuilder builder = new HeadersBuilder(19);
                    // Trailer lines are read until the first empty line
                    for (String str = ((BufferedSource) extractorWrapper2.delegate).readUtf8LineStrict(extractorWrapper2.bits); str.length() != 0; str = ((BufferedSource) extractorWrapper2.delegate).readUtf8LineStrict(extractorWrapper2.bits)) {
                        // bits is the limit given to each readUtf8LineStrict call and shrinks by
                        // every line's length, so all trailer lines together share one size
                        // budget.
                        extractorWrapper2.bits -= str.length();
                        builder.addLine(str);
                    }
                    exchange.trailers = builder.build();
                    DataStore dataStore = exchange.dataStore;
                    MaterialUtils.checkNotNull(dataStore);
                    ConversationStore conversations = dataStore.conversations;
                    Headers headers = exchange.trailers;
                    MaterialUtils.checkNotNull(headers);
                    HttpHeaders.receiveHeaders(conversations, this.url, headers);
                    responseBodyComplete();
                }
                if (!this.hasMoreChunks) {
                    return -1;
                }
            }
            // Capping by bytesRemaining keeps each read inside the current chunk, so the caller
            // never receives the next size line, and 8192 bounds a single read.
            read = super.read(sink, Math.min(byteCount, Math.min(8192L, this.bytesRemaining)));
            // Reaching end of stream inside a chunk means the framing is broken, so the connection
            // takes no more exchanges before the error is thrown.
            if (read == -1) {
                exchange.connection.noNewExchanges();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                responseBodyComplete();
                throw protocolException;
            }
            this.bytesRemaining -= read;
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.ForwardingSource
    public void close() {
        boolean discarded;
        if (!this.closed) {
            // Unread chunks leave body bytes on the connection, so they are drained when possible.
            if (this.hasMoreChunks) {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                byte[] emptyBytes = Arrays2.EMPTY_BYTES;
                MaterialUtils.checkNotNullParameter(timeUnit, "timeUnit");
                discarded = false;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    discarded = Arrays2.discard(this, 100);
                } catch (IOException unused) {
                }
                // If draining fails or throws, the leftover bytes would sit in front of any later
                // exchange, so the connection is retired and the body is marked complete.
                if (!discarded) {
                    this.codec.connection.noNewExchanges();
                    responseBodyComplete();
                }
            }
            this.closed = true;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
