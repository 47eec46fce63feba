/*
 * Concrete RemoteServiceBase that only passes binder, string and int upward.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends RemoteServiceBase {

    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
