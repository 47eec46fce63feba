/*
 * One adapter class serves nine Play Billing listener interfaces, forwarding each callback with
 * the single object given to the constructor. Eight callbacks cast that object to a Kotlin
 * Function1 and pass it, with the billing result and any payload, to a static method of
 * MethodCallHandlerImpl. userSelectedAlternativeBilling instead casts it to
 * InAppPurchaseCallbackApi and calls BillingClientFactoryImpl.b. An instance therefore works only
 * for the callbacks matching the type it was built with; if the library invokes a callback
 * expecting the other type, the cast throws ClassCastException.
 */
package io.flutter.plugins.inapppurchase;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetails;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.android.billingclient.api.UserChoiceDetails;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class b implements AlternativeBillingOnlyReportingDetailsListener, BillingConfigResponseListener, InAppMessageResponseListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener, AlternativeBillingOnlyInformationDialogListener, AlternativeBillingOnlyAvailabilityListener, UserChoiceBillingListener {
    /**
     * Untyped so one class can hold either a Function1 or an InAppPurchaseCallbackApi; it is cast
     * on every callback, not at construction.
     */
    public final Object a;

    public b(Object obj) {
        this.a = obj;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MethodCallHandlerImpl.b((Function1) this.a, billingResult);
    }

    @Override // com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
    public void onAlternativeBillingOnlyAvailabilityResponse(BillingResult billingResult) {
        MethodCallHandlerImpl.f((Function1) this.a, billingResult);
    }

    @Override // com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
    public void onAlternativeBillingOnlyInformationDialogResponse(BillingResult billingResult) {
        MethodCallHandlerImpl.a((Function1) this.a, billingResult);
    }

    @Override // com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
    public void onAlternativeBillingOnlyTokenResponse(BillingResult billingResult, AlternativeBillingOnlyReportingDetails alternativeBillingOnlyReportingDetails) {
        MethodCallHandlerImpl.d((Function1) this.a, billingResult, alternativeBillingOnlyReportingDetails);
    }

    @Override // com.android.billingclient.api.BillingConfigResponseListener
    public void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig) {
        MethodCallHandlerImpl.h((Function1) this.a, billingResult, billingConfig);
    }

    @Override // com.android.billingclient.api.ConsumeResponseListener
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The purchase token from the consume call is passed through unchanged with the result.
        MethodCallHandlerImpl.c((Function1) this.a, billingResult, purchaseToken);
    }

    @Override // com.android.billingclient.api.InAppMessageResponseListener
    public void onInAppMessageResponse(InAppMessageResult inAppMessageResult) {
        MethodCallHandlerImpl.j((Function1) this.a, inAppMessageResult);
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        MethodCallHandlerImpl.e((Function1) this.a, billingResult, list);
    }

    @Override // com.android.billingclient.api.UserChoiceBillingListener
    public void userSelectedAlternativeBilling(UserChoiceDetails userChoiceDetails) {
        // The only callback with no BillingResult and the only one not cast to Function1, so the
        // stored object must be an InAppPurchaseCallbackApi here.
        BillingClientFactoryImpl.b((InAppPurchaseCallbackApi) this.a, userChoiceDetails);
    }
}
