/*
 * BaseBillingRequest subtype that only forwards its billing source to the superclass.
 */
package unnamed;

public final class ResponseWrapper extends BaseBillingRequest {

    public ResponseWrapper(com.google.android.gms.internal.play_billing.s source) {
        super(source);
    }
}
