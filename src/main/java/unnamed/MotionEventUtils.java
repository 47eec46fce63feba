/*
 * Gesture helpers that find a focus coordinate among a touch event's pointers, leaving out a
 * pointer that is lifting. Also holds a lenient formatter that fills "%s" placeholders and
 * survives toString failures.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MotionEventUtils
{
  
  public static float getFocusX(MotionEvent event, boolean includePointerDown)
  {
    MaterialUtils.checkNotNullParameter(event, "event");
    int actionIndex = event.getActionMasked();
    // Masked action 6 is ACTION_POINTER_UP, so the lifting pointer's index is excluded. Any other
    // action gives -1, which matches no index.
    if (actionIndex == 6) {
      actionIndex = event.getActionIndex();
    }
    else {
      actionIndex = -1;
    }
    // Averages the X of the remaining pointers: at 100, 200 and 300 with pointer 1 lifting, the
    // result is (100 + 300) / 2 = 200. If every pointer is excluded, 0 / 0 gives NaN.
    if (includePointerDown)
    {
      int pointerCount = event.getPointerCount();
      float sum = 0;
      int count = 0;
      for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
        if (pointerIndex != actionIndex)
        {
          sum += event.getX(pointerIndex);
          count++;
        }
      }
      return sum / count;
    }
    // Otherwise takes the last pointer, or the one before it when the last is lifting. With three
    // pointers and index 2 lifting, pointer 1 is used.
    int pointerCount = event.getPointerCount() - 1;
    return event.getX(pointerCount == actionIndex ? pointerCount - 1 : pointerCount);
  }
  
  public static float getFocusY(MotionEvent event, boolean includePointerDown)
  {
    MaterialUtils.checkNotNullParameter(event, "event");
    // Same selection as getFocusX, on the Y axis.
    int actionIndex = event.getActionMasked();
    if (actionIndex == 6) {
      actionIndex = event.getActionIndex();
    }
    else {
      actionIndex = -1;
    }
    if (includePointerDown)
    {
      int pointerCount = event.getPointerCount();
      float sum = 0;
      int count = 0;
      for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
        if (pointerIndex != actionIndex)
        {
          sum += event.getY(pointerIndex);
          count++;
        }
      }
      return sum / count;
    }
    int pointerCount = event.getPointerCount() - 1;
    return event.getY(pointerCount == actionIndex ? pointerCount - 1 : pointerCount);
  }
  
  public static String lenientFormat(String template, Object... args)
  {
    int argCount = args.length;
    int templateLength = template.length();
    StringBuilder sb = new StringBuilder(templateLength + argCount * 16);
    int argIndex = 0;
    int searchStart = 0;
    // Fills placeholders in order. Leftover placeholders stay literal, and leftover arguments are
    // appended in brackets. Example: ("x=%s", 1, 2, 3) gives "x=1 [2, 3]", and ("%s and %s", 1)
    // gives "1 and %s".
    while (argIndex < args.length)
    {
      int placeholderIndex = template.indexOf("%s", searchStart);
      if (placeholderIndex == -1) {
        break;
      }
      sb.append(template, searchStart, placeholderIndex);
      sb.append(lenientToString(args[argIndex]));
      searchStart = placeholderIndex + 2;
      argIndex++;
    }
    sb.append(template, searchStart, template.length());
    if (argIndex < args.length)
    {
      String separator = " [";
      while (argIndex < args.length)
      {
        sb.append(separator);
        sb.append(lenientToString(args[argIndex]));
        argIndex++;
        separator = ", ";
      }
      sb.append(']');
    }
    return sb.toString();
  }
  
  public static String lenientToString(Object obj)
  {
    if (obj == null) {
      return "null";
    }
    // A throwing toString is logged at WARNING and replaced by "<ClassName@hexIdentity threw
    // ExceptionClass>".
    try
    {
      return obj.toString();
    }
    catch (Exception e)
    {
      String objectId = MiscUtils2.concatThree(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
      Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectId), e);
      return LogUtils.concatAll("<", objectId, " threw ", e.getClass().getName(), ">");
    }
  }
}
