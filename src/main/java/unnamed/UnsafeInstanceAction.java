/*
 * PrivilegedAction that reads the static theUnsafe field of sun.misc.Unsafe by reflection and
 * returns either that instance or the Throwable that stopped it, so callers must check the
 * result's type.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

import sun.misc.Unsafe;

public final class UnsafeInstanceAction implements PrivilegedAction {
  @Override
  public final Object run() {
    try {
      final Field field = Unsafe.class.getDeclaredField("theUnsafe");
      // A non-null exception from g.f is returned instead of the field's value.
      RuntimeException cause = io.netty.util.internal.g.f(field, false);
      if (cause != null) {
        return cause;
      }
      return field.get(null);
    } catch (NoSuchFieldException
        | SecurityException
        | IllegalAccessException
        | NoClassDefFoundError e) {
      return e;
    }
  }
}
