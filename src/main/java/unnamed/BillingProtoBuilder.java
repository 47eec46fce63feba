/*
 * Builder for a Play Billing protobuf message. Each of its two setters first calls copyOnWrite,
 * then passes the value to a static setter on the instance cast to p0.
 */
package unnamed;

public final class BillingProtoBuilder extends BaseBillingRequest {
   public BillingProtoBuilder(com.google.android.gms.internal.play_billing.s message) {
      super(message);
   }

   public final void setFlag(boolean value) {
      this.copyOnWrite();
      com.google.android.gms.internal.play_billing.p0.r((com.google.android.gms.internal.play_billing.p0) this.instance, value);
   }

   public final void setCode(int value) {
      this.copyOnWrite();
      com.google.android.gms.internal.play_billing.p0.s((com.google.android.gms.internal.play_billing.p0) this.instance, value);
   }
}
