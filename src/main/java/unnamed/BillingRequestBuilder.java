/*
 * Fills in a billing message kept by the base class. Each setter calls ensureMutable first, then
 * passes the wrapped message and the built payload, billing proto or response code to a static
 * setter on that message type.
 */
package unnamed;

public final class BillingRequestBuilder extends BaseBillingRequest {
  public final void setPayload(ProtoBuilderArg payloadBuilder) {
    // Every setter here runs this check before it writes to message.
    ensureMutable();
    com.google.android.gms.internal.play_billing.a0.x((com.google.android.gms.internal.play_billing.a0) message,
        (com.google.android.gms.internal.play_billing.c0) payloadBuilder.build());
  }

  public final void setBillingProto(BillingProtoBuilder billingBuilder) {
    ensureMutable();
    com.google.android.gms.internal.play_billing.a0.r((com.google.android.gms.internal.play_billing.a0) message,
        (com.google.android.gms.internal.play_billing.p0) billingBuilder.build());
  }

  public final void setResponseCode(int code) {
    ensureMutable();
    com.google.android.gms.internal.play_billing.a0.s((com.google.android.gms.internal.play_billing.a0) message, code);
  }

  public BillingRequestBuilder(com.google.android.gms.internal.play_billing.s block) {
    super(block);
  }
}
