/*
 * Relays results from one attempt to the collector and, when an attempt ends without a usable
 * value or fails, asks the channel to run the next one at retries + 1.
 */
package unnamed;

public final class ContinuationHandler extends ContinuationBase {
    public final Sink2 channel;
    public final Request subscriber;
    public final int retries;
    public final Flow checker;

    public ContinuationHandler(Sink2 channel, ResultCollector collector, Request subscriber, int retries) {
        super(collector);
        this.channel = channel;
        this.subscriber = subscriber;
        this.retries = retries;
        // subscriber must be a RequestConfig; its api validator is read once here and used for
        // every result.
        this.checker = ((RequestConfig) subscriber).apiInstance.validator;
    }

    @Override
    public final void onResult(int statusCode, Object value) {
        ResultItem response = (ResultItem) value;
        // A non-null response is delivered while the status is intermediate, or once it passes the
        // validator; a final response that fails the check, or is null, goes to closeSafely and
        // the next attempt is tried.
        if (response != null && (ResultCollector.isIntermediate(statusCode) || ResultValidator.isAcceptable(response, this.checker))) {
            this.collector.deliverResult(statusCode, response);
        } else if (ResultCollector.isFinal(statusCode)) {
            ResultItem.closeSafely(response);
            // Fall through to the next source; report an empty final result if none is left.
            if (!this.channel.tryProduce(this.retries + 1, this.collector, this.subscriber)) {
                this.collector.deliverResult(1, null);
            }
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        // The error reaches the collector only when the channel produces no further attempt.
        if (!this.channel.tryProduce(this.retries + 1, this.collector, this.subscriber)) {
            this.collector.deliverFailure(t);
        }
    }
}
