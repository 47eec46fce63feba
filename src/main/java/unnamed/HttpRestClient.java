/*
 * Sends a PayPalRequest over HTTP and reports the outcome on the request itself. send first counts
 * connected or connecting networks; with none it delivers a communication error, otherwise it
 * builds the URL and dispatches GET, POST or DELETE through one of two HttpTransport instances,
 * with a MessageRouter handling the response. buildHeaders turns the request's header map into
 * Apache headers and, for POST bodies, appends a signature header. deliverFailure maps an
 * IOException to a delivered error and then notifies responseCallback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public final class HttpRestClient extends RequestHandler {
    public static final int MODE_DEFAULT = 0;
    public String endpoint;
    public HeaderSigner headerSigner;
    public NetworkRequestManager responseCallback;
    public HttpTransport trackingTransport;
    public HttpTransport transport;

    /**
     * An HttpResponseException becomes SERVER_ERROR with the status in its message, e.g. 503 gives
     * "503 http response received"; any other IOException is wrapped as
     * SERVER_COMMUNICATION_ERROR. responseCallback is notified after delivery in both cases, so it
     * must be set.
     */
    public static void deliverFailure(HttpRestClient client, PayPalRequest request, IOException e) {
        if (e instanceof HttpResponseException) {
            int statusCode = ((HttpResponseException) e).getStatusCode();
            e.toString();
            String code = com.paypal.android.sdk.g.SERVER_ERROR.toString();
            String message = statusCode + " http response received";
            request.deliver(new ServerResponseError(code, message, null));
        } else {
            request.deliver(new RequestError(com.paypal.android.sdk.g.SERVER_COMMUNICATION_ERROR, e));
        }
        client.responseCallback.onRequestComplete(request);
    }

    /**
     * Closes connections idle for more than 1 ms on both the main and the tracking client, which
     * drops practically every pooled connection that is idle now.
     */
    public final void closeIdleConnections2() {
        ClientConnectionManager connectionManager = ((HttpClient) this.transport.httpClient).getConnectionManager();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        connectionManager.closeIdleConnections(1L, unit);
        ((HttpClient) this.trackingTransport.httpClient).getConnectionManager().closeIdleConnections(1L, unit);
    }

    @Override
    public final boolean send(PayPalRequest request) {
        HttpTransport transport = this.transport;
        // getAllNetworkInfo lists every network, so activeNetworks counts those CONNECTED or
        // CONNECTING; zero skips dispatch and goes to the error path at the end.
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) ((ContextHolder) TaggedHolder.getInstance().contextHolder).context
                .getSystemService("connectivity")).getAllNetworkInfo();
        int activeNetworks = 0;
        for (NetworkInfo info : allNetworkInfo) {
            NetworkInfo.State state = info.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                activeNetworks++;
            }
        }
        if (activeNetworks > 0) {
            com.paypal.android.sdk.a method = request.method;
            String requestUrl = request.buildUrl(this.endpoint, method);
            try {
                // Dispatch is on method.a(); any other value throws a RuntimeException that the
                // UnsupportedEncodingException catch does not handle.
                switch (method.a()) {
                    case GET: {
                        // Only TrackingRequest GETs use trackingTransport; every other request
                        // uses transport.
                        HttpTransport httpTransport = request.method.equals(com.paypal.android.sdk.a.TrackingRequest)
                                ? this.trackingTransport : transport;
                        Context context = (Context) TaggedHolder.getInstance().appContext;
                        String extraParams = request.extraParams;
                        // A slash is inserted before extraParams unless the URL already ends in
                        // one, e.g. "/v1" with params "abc" gives "/v1/abc"; "/v1/" gives the
                        // same.
                        httpTransport.get(context, (!requestUrl.endsWith("/") ? requestUrl.concat("/") : requestUrl) + extraParams,
                                buildHeaders(request, null), new MessageRouter(this, request));
                        break;
                    }
                    case POST: {
                        String jSONString = request.extraParams;
                        // Building the UTF-8 entity can throw UnsupportedEncodingException, which
                        // is delivered as INTERNAL_ERROR with send returning false.
                        StringEntity entity = new StringEntity(jSONString, Charset.forName("UTF-8").name());
                        transport.post((Context) TaggedHolder.getInstance().appContext, requestUrl,
                                buildHeaders(request, jSONString), entity, new MessageRouter(this, request));
                        return true;
                    }
                    case DELETE: {
                        Context context = (Context) TaggedHolder.getInstance().appContext;
                        String extraParams = request.extraParams;
                        transport.delete(context, (!requestUrl.endsWith("/") ? requestUrl.concat("/") : requestUrl) + extraParams,
                                buildHeaders(request, null), new MessageRouter(this, request));
                        return true;
                    }
                    default:
                        throw new RuntimeException(method.a() + " not supported.");
                }
                // true means the request was handed to a transport; the outcome arrives later
                // through MessageRouter.
                return true;
            } catch (UnsupportedEncodingException e) {
                request.deliver(new RequestError(com.paypal.android.sdk.g.INTERNAL_ERROR, e));
                return false;
            }
        }
        // No active network: a bare RequestError with only its code set is delivered, and
        // responseCallback is not notified on this path.
        String code = com.paypal.android.sdk.g.SERVER_COMMUNICATION_ERROR.toString();
        RequestError error = new RequestError();
        error.errorCode = code;
        request.deliver(error);
        return false;
    }

    public final Header[] buildHeaders(PayPalRequest request, String jSONString) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) request.headers.entrySet()) {
            arrayList.add(new BasicHeader((String) entry.getKey(), (String) entry.getValue()));
        }
        if (jSONString != null) {
            try {
                this.headerSigner.getClass();
                // The signature is computed from the body and the request headers collected so far
                // and appended last; if signing throws one of the three caught exceptions, the
                // headers are returned without it.
                arrayList.add(HeaderSignatures.sign(jSONString, arrayList));
            } catch (InvalidKeyException e) {
            } catch (NoSuchAlgorithmException e2) {
            } catch (UnsupportedEncodingException e3) {
            }
        }
        Header[] headerArr = (Header[]) arrayList.toArray(new Header[0]);
        for (Header header : headerArr) {
            header.getName();
            header.getValue();
        }
        return headerArr;
    }
}
