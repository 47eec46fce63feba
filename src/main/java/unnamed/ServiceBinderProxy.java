/*
 * Types the shared binder base as a BinderInterface, adding no behavior of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends ServiceBinderBase implements BinderInterface {
    public ServiceBinderProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }
}
