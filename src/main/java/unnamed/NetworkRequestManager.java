/*
 * Sets up request processing for one client id. The constructor validates the environment's user
 * agent and builds a device user agent once per process. It then starts a dispatcher thread wired
 * to a mock handler and to an HTTP client with two transports. submitRequest appends to the
 * thread's queue and wakes it; enqueueMessage forwards each non-tracking request to the response
 * handler as message 2.
 */
package unnamed;

import android.os.Build;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class NetworkRequestManager {
    public final SdkRequestThread dispatcherThread;
    public final RequestList pendingRequests = new RequestList();
    public final ServiceMessageHandler responseHandler;
    public final String clientId;
    public final ByteProcessor environment;
    public final ActivityRegistry platformInfo;

    public NetworkRequestManager(String clientId, ByteProcessor environment, ActivityRegistry platformInfo) {
        this.pendingRequests.requests = new ArrayList<>();
        this.clientId = clientId;
        this.environment = environment;
        this.platformInfo = platformInfo;
        this.responseHandler = new ServiceMessageHandler(2);
        // The handler holds this manager only weakly, so a queued message does not by itself keep
        // the manager alive.
        this.responseHandler.targetRef = new WeakReference(this);

        String userAgent = environment.getUserAgent();
        if (MiscUtils.isNullOrEmpty(userAgent)) {
            throw new RuntimeException("User agent not set correctly.  It must be set to a non-null, non-empty string in the coreEnvironment.");
        }

        // The device user agent is cached in a static field, so only the first manager builds it;
        // for locale en_US it looks like "Mozilla/5.0 (Linux; U; Android <release>; en-US; <model>
        // <display>) mpl/1.1.0".
        String ua = UserAgentHolder.userAgent;
        if (ua == null) {
            String short_locale = Locale.getDefault().toString().replace("_", "-");
            StringBuilder builder = new StringBuilder("Mozilla/5.0 (Linux; U; Android ");
            LogUtils.appendParts(builder, Build.VERSION.RELEASE, "; ", short_locale, "; ");
            builder.append(Build.MODEL);
            builder.append(" ");
            builder.append(Build.DISPLAY);
            builder.append(") mpl/1.1.0");
            UserAgentHolder.userAgent = builder.toString();
        }
        String mobileUserAgent = UserAgentHolder.userAgent;

        this.dispatcherThread = new SdkRequestThread();
        this.dispatcherThread.requestQueue = new ArrayList();
        this.dispatcherThread.callback = this;

        Object value = clientId;
        this.dispatcherThread.mode = value;
        MockDataHandler mock_handler = new MockDataHandler();
        mock_handler.mockHandler = this;
        this.dispatcherThread.mockHandler = mock_handler;

        HttpRestClient http = new HttpRestClient();
        http.endpoint = value;
        http.headerSigner = environment;
        http.responseCallback = this;
        // Both transports share one cached thread pool; the main transport uses the environment's
        // agent and the tracking one uses the device agent.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        http.transport = TransportFactory.create(userAgent, true);
        http.transport.executor = threadPoolExecutor;
        http.trackingTransport = TransportFactory.create(mobileUserAgent, false);
        http.trackingTransport.executor = threadPoolExecutor;
        this.dispatcherThread.liveHandler = http;
        // The thread starts only after its queue, callback, mode, mock handler and live handler
        // are all set.
        this.dispatcherThread.start();
    }

    public final void enqueueMessage(PayPalRequest request) {
        if (!request.type.equals(com.paypal.android.sdk.a.TrackingRequest)) {
            Message message = new Message();
            message.what = 2;
            message.obj = request;
            this.responseHandler.sendMessage(message);
        }
    }

    public final void submitRequest(PayPalRequest payPalRequest) {
        SdkRequestThread sdkRequestThread = this.dispatcherThread;
        // Adding and notifying under the queue's monitor lets a thread waiting on the same list
        // wake up and see the new request.
        synchronized (sdkRequestThread.requestQueue) {
            sdkRequestThread.requestQueue.add(payPalRequest);
            sdkRequestThread.requestQueue.notifyAll();
        }
    }
}
