/*
 * Forwards binder, descriptor and int unchanged to RemoteBinderBase; DelegateResponseCallback is
 * met entirely by inherited or default methods.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends RemoteBinderBase implements DelegateResponseCallback {
    public RemoteBinderProxy(IBinder target, String interfaceDescriptor,
                      int touchableInsets) {
        super(target, interfaceDescriptor, touchableInsets);
    }
}
