/*
 * Pairs a request with an Executor. Equality and hashing use only the request, so two pairs that
 * differ only in executor behave as the same key in sets and maps.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RequestExecutorPair {
    public final Executor executor;
    public final com.bumptech.glide.request.a androidxRequest;

    public RequestExecutorPair(com.bumptech.glide.request.a o, Executor executor) {
        this.androidxRequest = o;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RequestExecutorPair)) {
            return false;
        }
        return androidxRequest.equals(((RequestExecutorPair) obj).androidxRequest);
    }

    @Override
    public int hashCode() {
        return androidxRequest.hashCode();
    }
}
