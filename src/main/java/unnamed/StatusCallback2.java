/*
 * Binder interface, as it extends IInterface, that receives a Google Play services Status.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback2 extends IInterface {
    void onResult(Status status);
}
