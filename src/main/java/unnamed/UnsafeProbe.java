/*
 * Probes, as a PrivilegedAction, whether the runtime class of the given Unsafe declares a method:
 * mode 0 looks for the five-argument copyMemory(Object, long, Object, long, long) and any other
 * mode looks for storeFence. The lookup failure is returned as the result rather than thrown, and
 * null means the method was found.
 */
package unnamed;

import java.security.PrivilegedAction;

import sun.misc.Unsafe;

/**
 * Checks by reflection whether the given {@code Unsafe} declares a method; returns the lookup
 * failure, or null when the method exists.
 */
public final class UnsafeProbe implements PrivilegedAction {

    public final int mode;
    public final Unsafe unsafe;

    public UnsafeProbe(Unsafe unsafe, int mode) {
        this.mode = mode;
        this.unsafe = unsafe;

    }

    @Override
    public Object run() {
        switch (mode) {
            case 0: {
                try {
                    unsafe.getClass().getDeclaredMethod("copyMemory", Object.class, long.class, Object.class, long.class, long.class);
                    return null;
                } catch (NoSuchMethodException | SecurityException e) {
                    return e;
                }
            }
            default: {
                try {
                    unsafe.getClass().getDeclaredMethod("storeFence");
                    return null;
                } catch (NoSuchMethodException | SecurityException e) {
                    return e;
                }
            }
        }
    }

}
