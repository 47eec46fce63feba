/*
 * Finds the sun.misc.Unsafe instance by reflection. Each declared field of Unsafe is read in turn,
 * and the first value that is an Unsafe is returned, or null if none is; run exposes the same
 * lookup as a PrivilegedExceptionAction.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction
{
    // Scans the static fields of Unsafe for its singleton instance.
    public static final Unsafe getUnsafe() throws IllegalAccessException 
    {
        for (Field f : Unsafe.class.getDeclaredFields())
        {
            // Access checks are lifted first so the field can be read whatever its visibility.
            f.setAccessible(true);
            Object o = f.get(null);
            if (Unsafe.class.isInstance(o))
                return (Unsafe) Unsafe.class.cast(o);
        }
        return null;
    }

	@Override
	public final Object run() throws IllegalAccessException {
		return getUnsafe();
	}
}
