/*
 * Sends four kinds of request over a binder and returns the binder each reply carries, wrapped as
 * an ObjectWrapperInterface. Every method fills a request parcel from the base class with a
 * wrapper interface, a string and one or two more arguments. It then sends the parcel with its own
 * transaction code (2, 4, 7 or 8), reads one strong binder from the reply and recycles the reply.
 * The write order in each method has to match the order in which the receiving side reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountServiceProxy extends BinderProxyBase {
    public final ObjectWrapperInterface fetchRemoteBinder(ObjectWrapperBinder wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        // Code 2 and code 4 take the same argument layout, so only the transaction code tells the
        // two requests apart.
        Parcel reply = transactAndReadReply(2, data);
        // The binder is read before the reply is recycled, because a recycled parcel goes back to
        // the pool and must no longer be read.
        ObjectWrapperInterface result = ObjectWrapperBinder.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapperInterface fetchRemoteBinderAlt(ObjectWrapperBinder wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transactAndReadReply(4, data);
        ObjectWrapperInterface result = ObjectWrapperBinder.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapperInterface queryRemoteBinder(ObjectWrapperBinder wrapper, String str, boolean z, long j) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = transactAndReadReply(7, data);
        ObjectWrapperInterface result = ObjectWrapperBinder.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapperInterface queryRemoteBinderWithExtra(ObjectWrapperBinder wrapper, String str, int i, ObjectWrapperBinder extraWrapper) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelWriter.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        // The second wrapper comes after the int, so the remote side reads it last.
        ParcelWriter.writeStrongInterface(data, extraWrapper);
        Parcel reply = transactAndReadReply(8, data);
        ObjectWrapperInterface result = ObjectWrapperBinder.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public AccountServiceProxy(IBinder binder, String s, int i) {
        super(binder, s, i);
    }
}
