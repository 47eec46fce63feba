/*
 * Reads a view's pressed state directly from View.isPressed; the lock, cached method and lookup
 * flag are not used by it.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Method;

public abstract class ViewPressedHelper {
    public static final Object lock = new Object();
    public static Method cachedMethod;
    public static boolean lookupAttempted;

    public static boolean isPressed(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        return view.isPressed();
    }
}
