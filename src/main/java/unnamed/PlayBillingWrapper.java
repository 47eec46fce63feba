/*
 * Passes the given request straight to the BaseBillingRequest constructor.
 */
package unnamed;

public final class PlayBillingWrapper extends BaseBillingRequest {
    public PlayBillingWrapper(com.google.android.gms.internal.play_billing.s request) {
        super(request);
    }
}
