/*
 * Worker thread that drains a shared request list in order. It takes the first request under the
 * list's lock and builds the request body. It then hands the request to the mock handler when mode
 * is "mock", otherwise to the live handler, and enqueues it on callback when the handler returns
 * false. Once stopped, it closes the live handler's idle connections.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

public final class SdkRequestThread extends Thread {
    public MockDataHandler mockHandler;
    public HttpRestClient liveHandler;
    public String mode;
    public NetworkRequestManager callback;
    public ArrayList requestQueue;
    public boolean stopped;

    @Override
    public final void run() {
        while (!this.stopped) {
            PayPalRequest request;
            synchronized (this.requestQueue) {
                if (requestQueue.isEmpty()) {
                    try {
                        requestQueue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    // After waking, the loop re-checks stopped and the list, so an interrupt or an
                    // early wakeup just loops again.
                    continue;
                }
                request = (PayPalRequest) requestQueue.remove(0);
            }
                try {
                    request.computedRequest = request.computeRequest();
                } catch (JSONException e) {
                    // The error is recorded, and the request still goes to the handler below.
                    request.setError(new RequestError(com.paypal.android.sdk.g.PARSE_RESPONSE_ERROR.toString(), "JSON Exception in computeRequest", e.getMessage()));
                } catch (UnsupportedEncodingException e) {
                    request.setError(new RequestError(com.paypal.android.sdk.g.PARSE_RESPONSE_ERROR.toString(), "Unsupported encoding", e.getMessage()));
                }
                if (!(this.mode.equals("mock") ? this.mockHandler : this.liveHandler).handle(request)) {
                    this.callback.enqueueMessage(request);
                }
        }
        this.liveHandler.closeIdleConnections2();
    }
}
