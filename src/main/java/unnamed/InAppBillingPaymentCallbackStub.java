/*
 * Binder stub that registers under a fixed interface descriptor and turns transaction code 1 into
 * an onResult call carrying a Bundle read from the parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class InAppBillingPaymentCallbackStub extends BillingStub implements PaymentIntentCallback {
    public InAppBillingPaymentCallbackStub() {
        super("com.android.vending.billing.IInAppBillingGetExternalPaymentDialogIntentCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply, int flags) {
        // Any other code returns false without reading the parcel.
        if (i != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readValue(parcel);
        // The parcel is checked after the Bundle is read and before onResult runs.
        enforceNoDataAvail(parcel);
        onResult(bundle);
        return true;
    }
}
