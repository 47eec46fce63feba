/*
 * Looks up three non-public list methods once, when the class loads: positionSelector on
 * AbsListView, and setSelectedPositionInt and setNextSelectedPositionInt on AdapterView. Each is
 * matched by its exact parameter types and made accessible. The results are published as static
 * final fields, together with a flag telling whether all three were found. Lookups run in order,
 * and a missing method ends the sequence there, so callers should test initialized before invoking
 * any field.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListSelectionReflector {
    //设置焦点样式的方法
    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;

    /**
     * True only when all three lookups in the static block succeeded; when false, one or more of
     * the Method fields is null.
     */
    public static final boolean initialized;

    static {
        // The results are held in locals so each static final field below is assigned exactly
        // once, after the try, as Java's definite-assignment rules require.
        boolean success = false;
        Method _setNextSelectedPositionIntMethod = null;
        Method _setSelectedPositionIntMethod = null;
        Method _positionSelectorMethod = null;
        try {
            //设置焦点样式的方法
            _positionSelectorMethod =
                    AbsListView.class.getDeclaredMethod(
                            "positionSelector", new Class[]{Integer.TYPE, View.class, boolean.class, float.class, float.class});
            _positionSelectorMethod.setAccessible(true);
            _setSelectedPositionIntMethod =
                    AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[]{Integer.TYPE});
            _setSelectedPositionIntMethod.setAccessible(true);
            _setNextSelectedPositionIntMethod =
                    AdapterView.class.getDeclaredMethod(
                            "setNextSelectedPositionInt", new Class[]{Integer.TYPE});
            _setNextSelectedPositionIntMethod.setAccessible(true);
            // Reached only after all three methods were found, so success never marks a partial
            // result.
            success = true;
        } catch (NoSuchMethodException e) {
            // The failure is printed and not rethrown, so class loading goes on. Methods found
            // before the missing one keep their values, and the rest stay null.
            e.printStackTrace();
        }

        // The fields are published here, outside the try, so every path reaches exactly one
        // assignment per field.
        initialized = success;
        positionSelectorMethod = _positionSelectorMethod;
        setSelectedPositionIntMethod = _setSelectedPositionIntMethod;
        setNextSelectedPositionIntMethod = _setNextSelectedPositionIntMethod;
    }
}
