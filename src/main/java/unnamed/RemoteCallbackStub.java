/*
 * Receives binder calls for the unused-app-restrictions backport interface and forwards them to
 * the wrapped service. Incoming call transactions are checked against DESCRIPTOR, and interface
 * queries are answered with it. Call code 1 unpacks a callback binder before invoking the service.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class RemoteCallbackStub extends Binder implements UnusedAppRestrictionsBackportService2 {
    public final UnusedAppRestrictionsBackportService service;

    public RemoteCallbackStub(UnusedAppRestrictionsBackportService service) {
        this.service = service;
        // attachInterface makes queryLocalInterface on this binder return this object for callers
        // in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        RemoteCallback _result;
        String str = DESCRIPTOR;
        // Codes 1 to 16777215 are the user call range (FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION), so only those must carry the matching interface token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(str);
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with the descriptor.
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        if (code == 1) {
            IBinder binder_in = data.readStrongBinder();
            if (binder_in == null) {
                _result = null;
            } else {
                // A same-process callback is used directly; a remote one is wrapped in a
                // RemoteCallbackProxy that holds the binder.
                IInterface iin = binder_in.queryLocalInterface(RemoteCallback.DESCRIPTOR);
                if (iin != null && iin instanceof RemoteCallback) {
                    _result = (RemoteCallback) iin;
                } else {
                    RemoteCallbackProxy proxy = new RemoteCallbackProxy();
                    proxy.remote = binder_in;
                    _result = proxy;
                }
            }
            // The service is invoked only when a callback binder was sent; the callback object
            // itself is not passed on.
            if (_result != null) {
                this.service.a();
            }
            return true;
        }
        // Any other code falls back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
