/*
 * Binder client stub. requestService writes a request interface and a callback into a parcel and
 * sends transaction code 2. It then turns the strong binder in the reply into a ServiceResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

public final class RemoteServiceProxy2 extends RemoteProxyBase {
	public final ServiceResult requestService(ServiceRequest request, zax callback) throws RemoteException {
	    Parcel obtain = this.obtainParcel();
	    // 写入请求参数到Parcel
	    ParcelUtils.writeInterface(obtain, request);
	    ParcelUtils.writeParcelable(obtain, callback);
	    Parcel obtain2 = Parcel.obtain();
	    try {
	        // 通过Binder进行远程调用
	        this.binder.transact(2, obtain, obtain2, 0);
	        // 检查Binder调用是否有异常
	        obtain2.readException();
	    } catch (RuntimeException e) {
	    	// Binder调用异常，回收资源
	        obtain2.recycle();
	        // On a RuntimeException the reply parcel is recycled before rethrowing. The request
	        // parcel is recycled by finally on every path.
	        throw e;
	    } finally { 
	    	// 无论是否异常，都回收请求Parcel
	        obtain.recycle();
	    }
	    // 从Parcel中读取服务结果
	    ServiceResult serviceResult = ServiceRequest.asInterface(obtain2.readStrongBinder());
	    // The reply is recycled only after the binder has been read from it.
	    obtain2.recycle();
	    return serviceResult;
	}
	
	public RemoteServiceProxy2(IBinder iBinder, String str, int i2) {
		super(iBinder, str, i2);
	}
}
