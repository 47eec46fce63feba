/*
 * Binder stub for a billing dialog callback. Code 1 reads a Bundle from the parcel, checks that no
 * data remains and passes it to onResult; other codes return false as unhandled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class InAppBillingCallbackStub extends BillingStub implements ResultListener {
   public InAppBillingCallbackStub() {
      super("com.android.vending.billing.IInAppBillingGetAlternativeBillingOnlyDialogIntentCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
         Bundle bundle = (Bundle) ParcelReader.read(data);
         this.enforceNoDataAvail(data);
         this.onResult(bundle);
         return true;
      } else {
         return false;
      }
   }
}
