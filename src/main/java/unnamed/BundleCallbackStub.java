/*
 * Transaction dispatcher for a bundle callback: code 1 reads a Bundle from the incoming parcel,
 * calls enforceNoDataAvail on that parcel, passes the Bundle to onBundleReceived and writes a
 * success reply, while any other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleCallbackStub extends BillingStub implements BundleCallback {
    public BundleCallbackStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(data);
        enforceNoDataAvail(data);
        onBundleReceived(bundle);
        reply.writeNoException();
        return true;
    }
}
