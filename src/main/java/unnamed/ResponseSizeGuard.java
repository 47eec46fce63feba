/*
 * Serves as the HTTP content aggregation stage. createHandler wraps a request or response that has
 * just started together with the buffer that will collect its content, and encodeResponse decides
 * what happens once content exceeds the size given to the constructor. The 413 replies are built
 * once in the static initializer, and each write sends a duplicate() rather than the shared
 * instance.
 */
package unnamed;

import io.netty.handler.codec.http.TooLongHttpContentException;

/**
 * Aggregates HTTP message content and answers messages whose content exceeds the
 * configured limit.
 */
public final class ResponseSizeGuard extends MessageAggregatorBase {

    public static final ErrorLogger LOGGER;

    /**
     * Empty-body replies for continue handling: 100 Continue and 417 Expectation Failed.
     */
    public static final FullResponse primaryMapping;
    public static final FullResponse secondaryMapping;
    /**
     * Two 413 replies; they differ only in that firstLimitMapping also carries Connection: close.
     */
    public static final FullResponse firstLimitMapping;
    public static final FullResponse secondLimitMapping;

    public ResponseSizeGuard(final int maxHits) {
        super(maxHits);
    }

    @Override
    public final WrappedHttpMessage createHandler(final Object codec, final ContentBuffer data) {
        final BaseHttpMessage request = (BaseHttpMessage) codec;
        HttpMessageUtil.prepareForAggregation(request);
        if (request instanceof RequestMessage) {
            return new RequestMessage(data, (RequestMessage) request);
        }
        if (!(request instanceof ResponseMessage)) {
            // Only requests and responses can be aggregated, so any other message type stops with
            // an Error.
            throw new Error();
        }
        return new AggregatedResponseMessage(data, (ResponseMessage) request);
    }

    /**
     * Answers an oversized message. An oversized request gets a canned reply; the reply
     * that closes the connection is used unless the request is still incomplete and either
     * expects a continue or keeps the connection alive. An oversized response closes the
     * channel and fails.
     */
    @Override
    public final void encodeResponse(final HandlerContext context, final Object message) {
        final BaseHttpMessage response = (BaseHttpMessage) message;
        if (response instanceof RequestMessage) {
            if (!(response instanceof FullMessage)) {
                final HttpProtocolVersion version = ((WrappedHttpMessage) response).message.protocolVersion();
                final HttpProtocolVersion minimum = HttpProtocolVersion.HTTP_1_1;
                // Versions are compared by protocol name, then major, then minor number. For
                // HTTP/1.0 against HTTP/1.1 the names and majors are equal and the minors give -1,
                // so an Expect: 100-continue header is ignored.
                int compareTo = version.protocolName.compareTo(minimum.protocolName);
                if (compareTo == 0) {
                    compareTo = version.majorVersion - minimum.majorVersion;
                    if (compareTo == 0) {
                        compareTo = version.minorVersion - minimum.minorVersion;
                    }
                }
                final boolean continueExpected = compareTo >= 0
                        && ((WrappedHttpMessage) response).headers().contains(HeaderNames.EXPECT, HeaderValues.CONTINUE);

                boolean keepConnection = continueExpected;
                if (!continueExpected) {
                    final BaseHttpMessage inner = ((WrappedHttpMessage) response).message;
                    final HeaderMap headers = inner.headers();
                    // The connection is kept unless Connection: close is present, or the version
                    // does not keep connections alive by default and no Connection: keep-alive
                    // header asks for it. For example, HTTP/1.0 without keep-alive gets the
                    // closing reply.
                    keepConnection = !(headers.containsValue(HeaderNames.CONNECTION, HeaderValues.CLOSE)
                            || !inner.protocolVersion().keepAliveDefault
                            && !inner.headers().containsValue(HeaderNames.CONNECTION, HeaderValues.KEEP_ALIVE));
                }

                if (keepConnection) {
                    // The reply without Connection: close lets the client keep using the
                    // connection.
                    context.writeAndFlush(ResponseSizeGuard.secondLimitMapping.duplicate()).addListener(new OversizeWriteListener(context, 1));
                    return;
                }
            }
            // Reached by a complete oversized request or by one that cannot keep its connection;
            // both get the reply that closes it.
            context.writeAndFlush(ResponseSizeGuard.firstLimitMapping.duplicate()).addListener(new OversizeWriteListener(context, 0));
        } else if (response instanceof ResponseMessage) {
            // The channel is closed before the exception is thrown, so an oversized response never
            // leaves the connection open.
            context.close();
            throw new TooLongHttpContentException("Response entity too large: " + response);
        } else {
            throw new IllegalStateException();
        }
    }

    static {
        LOGGER = LoggerProvider.forName(ResponseSizeGuard.class.getName());
        final HttpProtocolVersion version = HttpProtocolVersion.HTTP_1_1;

        primaryMapping = new FullResponse(version, ResponseStatus.CONTINUE, Buffers.EMPTY);
        secondaryMapping = new FullResponse(version, ResponseStatus.EXPECTATION_FAILED, Buffers.EMPTY);

        firstLimitMapping = new FullResponse(version, ResponseStatus.REQUEST_ENTITY_TOO_LARGE, Buffers.EMPTY);
        secondLimitMapping = new FullResponse(version, ResponseStatus.REQUEST_ENTITY_TOO_LARGE, Buffers.EMPTY);

        // Canned replies carry no body; firstLimitMapping also closes the connection
        ResponseSizeGuard.secondaryMapping.headers.set(HeaderNames.CONTENT_LENGTH, 0);
        ResponseSizeGuard.secondLimitMapping.headers.set(HeaderNames.CONTENT_LENGTH, 0);
        ResponseSizeGuard.firstLimitMapping.headers.set(HeaderNames.CONTENT_LENGTH, 0);
        ResponseSizeGuard.firstLimitMapping.headers.set(HeaderNames.CONNECTION, HeaderValues.CLOSE);
    }
}
