/*
 * Base for requests that send a bearer token and exchange JSON. The parent receives
 * DebugLogger.concat("Bearer ", accessToken), and JSON Content-Type and Accept headers are added.
 */
package unnamed;

public abstract class BearerJsonRequest extends XmlResponseParser {
    public BearerJsonRequest(final com.paypal.android.sdk.a paypalSdk, final ByteProcessor byteProcessor, final ActivityRegistry activityRegistry, final String accessToken) {
        super(paypalSdk, byteProcessor, activityRegistry, DebugLogger.concat("Bearer ", accessToken));
        this.addHeader("Content-Type", "application/json");
        this.addHeader("Accept", "application/json");
    }
    
    /**
     * Chains to the first constructor, so the request-id header is added after the JSON headers.
     */
    public BearerJsonRequest(final com.paypal.android.sdk.a paypalSdk, final ByteProcessor byteProcessor, final ActivityRegistry activityRegistry, final String accessToken, final String requestId) {
        this(paypalSdk, byteProcessor, activityRegistry, accessToken);
        this.addHeader("PayPal-Request-Id", requestId);
    }
}
