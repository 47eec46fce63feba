/*
 * Turns camera-related exceptions into small integer error codes, logging under the CXCP tag when
 * nothing matches. It also turns a missing reflective field into an AssertionError and writes a
 * multimap's grouped contents to an object stream. The static methods share no state.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class CameraErrorUtils {
  /**
   * Checks types in order: each CameraAccessException reason has a fixed code,
   * IllegalArgumentException gives 7 and SecurityException 8. For example, CAMERA_IN_USE yields 1,
   * while anything unmatched is logged and yields 11.
   */
  public static int toErrorCode(Exception ce) {
    if (ce instanceof CameraAccessException) {
      CameraAccessException cae = (CameraAccessException) ce;
      switch (cae.getReason()) {
        case CameraAccessException.CAMERA_DISABLED:
          return 3;
        case CameraAccessException.CAMERA_DISCONNECTED:
          return 6;
        case CameraAccessException.CAMERA_ERROR:
          return 0;
        case CameraAccessException.CAMERA_IN_USE:
          return 1;
        case CameraAccessException.MAX_CAMERAS_IN_USE:
          return 2;
        default:
          Log.w("CXCP", "Unexpected CameraAccessException: " + cae);
          return 11;
      }
    } else if (ce instanceof IllegalArgumentException) {
      return 7;
    } else if (ce instanceof SecurityException) {
      return 8;
    } else if (Build.VERSION.SDK_INT == 28 && ce instanceof RuntimeException) {
      // On API 28 a failure inside _enableShutterSound surfaces as a plain RuntimeException.
      StackTraceElement[] stackTrace = ((RuntimeException) ce).getStackTrace();
      MaterialUtils.checkNotNull(stackTrace);
      // Only the top stack frame is examined; an empty trace compares null, so such exceptions
      // fall through to code 11.
      if (MaterialUtils.objectsEqual(
          stackTrace.length == 0 ? null : stackTrace[0].getMethodName(),
          "_enableShutterSound")) {
        return 10;
      }
    }
    Log.w("CXCP", "Unexpected throwable: " + ce);
    return 11;
  }

  public static FieldAccessor findField(Class clazz, String fieldName) {
    try {
      Field field = clazz.getDeclaredField(fieldName);
      return new FieldAccessor(field);
    } catch (NoSuchFieldException e) {
      // A missing field is treated as impossible, so the checked NoSuchFieldException becomes an
      // unchecked error.
      throw new AssertionError(e);
    }
  }

  public static void writeMultimap(KeyedValues multimap, ObjectOutputStream stream)
      throws IOException {
    // Writes the key count, then for each key the key, its value count and each value, so a reader
    // must consume them in that order; a single entry a → [x, y] writes 1, a, 2, x, y.
    stream.writeInt(multimap.asMap().size());
    for (Map.Entry<Object, Collection<Object>> entry :
        (Set<Map.Entry<Object, Collection<Object>>>) multimap.asMap().entrySet()) {
      stream.writeObject(entry.getKey());
      stream.writeInt(entry.getValue().size());
      for (Object element : entry.getValue()) {
        stream.writeObject(element);
      }
    }
  }
}
