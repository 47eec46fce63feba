/*
 * Binder stub whose incoming transaction handling is chosen by a version code fixed at
 * construction. Versions 0, 1 and 2 route to onFirstTransact, onSecondTransact and
 * handleTransaction; version 4 decodes a Status and Bundle and completes the completion source of
 * a StatusResultStub; other versions leave everything to Binder. The no-argument constructor
 * selects version 4; the other takes the version and attaches this object as the local interface.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallbackStub extends Binder implements IInterface {

    public final int version;

    @Override
    public IBinder asBinder() {
        int i = this.version;
        return this;
    }

    /**
     * Default handler for version 2 claims no code; subclasses override it to accept transactions.
     */
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    public abstract boolean onFirstTransact(int i, Parcel parcel, Parcel parcel2);

    public ResultCallbackStub() {
        super();
        this.version = 4;
    }

    @Override
    public boolean onTransact(int c, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        boolean handled = true;
        switch (this.version) {
            case 0:
                // 16777215 is 0xFFFFFF, the last user transaction code; higher codes go to
                // Binder's own handling first, and only if that declines does the call reach the
                // subclass handler, without an interface check. User codes must carry this stub's
                // descriptor or enforceInterface throws.
                if (c > 16777215) {
                    if (super.onTransact(c, parcel, parcel2, i)) {
                        return handled;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                handled = onFirstTransact(c, parcel, parcel2);
                return handled;
            case 1:
                if (c > 16777215) {
                    if (super.onTransact(c, parcel, parcel2, i)) {
                        return handled;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                handled = onSecondTransact(c, parcel, parcel2);
                return handled;
            case 2:
                if (c > 16777215) {
                    if (super.onTransact(c, parcel, parcel2, i)) {
                        return handled;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleTransaction(c, parcel, parcel2);
                return handled;
            case 4: {
                if (c > 16777215) {
                    if (super.onTransact(c, parcel, parcel2, i)) {
                        return handled;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Version 4 assumes this object is a StatusResultStub; the cast fails for any
                // other subclass.
                StatusResultStub statusResultStub = (StatusResultStub) this;
                if (c == 2) {
                    Status status = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
                    Bundle bundle = (Bundle) ParcelReader.readTyped(parcel, Bundle.CREATOR);
                    int dataAvail = parcel.dataAvail();
                    // Any bytes left after the Status and Bundle fail the call with
                    // BadParcelableException, so nothing may follow those two values. A result for
                    // an already completed task is only logged.
                    if (dataAvail > 0) {
                        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                    }
                    BridgeSettings settings = TaskBridge.defaults;
                    if (!TaskResults.trySetResult(status, bundle, statusResultStub.completionSource)) {
                        TaskBridge.logger.log("The task is already complete.");
                    }
                } else {
                    // Codes other than 2 return false, marking them unhandled.
                    handled = false;
                }
                return handled;
            }
            default:
                return super.onTransact(c, parcel, parcel2, i);
        }
    }

    public ResultCallbackStub(String i, int i2) {
        super();
        this.version = i2;
        switch (i2) {
            case 1:
                attachInterface(this, i);
                return;
            case 2:
                attachInterface(this, i);
                return;
            default:
                attachInterface(this, i);
                return;
        }
    }

    public abstract boolean onSecondTransact(int i, Parcel parcel, Parcel parcel2);
}
