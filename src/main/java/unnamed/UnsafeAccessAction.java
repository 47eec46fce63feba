/*
 * Finds the Unsafe instance by scanning Unsafe's declared fields reflectively for one whose value
 * is an Unsafe, and throws NoSuchFieldError if none is found. run returns that lookup as a
 * PrivilegedExceptionAction.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessAction implements PrivilegedExceptionAction {
  public static Unsafe getUnsafe() throws IllegalAccessException {
    for (Field f : Unsafe.class.getDeclaredFields()) {
      f.setAccessible(true);
      Object x = f.get(null);
      if (Unsafe.class.isInstance(x)) {
        // 返回对应的Unsafe实例
        return Unsafe.class.cast(x);
      }
    }
    throw new NoSuchFieldError("the Unsafe");
  }

  @Override
  public Object run() throws IllegalAccessException {
    return getUnsafe();
  }
}
