/*
 * Final subclass of oa7 that hands its three constructor arguments straight up.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionHandle extends oa7 {
    public BinderSessionHandle(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
