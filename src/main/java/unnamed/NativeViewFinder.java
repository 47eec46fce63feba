/*
 * Finds a view in a hierarchy by the string stored under its view_tag_native_id tag, searching
 * depth first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import life.dp.app.R;

public abstract class NativeViewFinder {
    public static final ArrayList items = new ArrayList<>();
    public static final HashMap itemMap = new HashMap<>();

    public static final View findViewByTag(View view, String str) {
        KotlinIntrinsics.checkNotNullParameter(view, "root");
        Object tag = view.getTag(R.id.view_tag_native_id);
        // A tag that is not a String is compared as null.
        if (KotlinIntrinsics.objectsEqual(tag instanceof String ? (String) tag : null, str)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Children are searched in index order, and each subtree is searched fully before the
            // next. The root is checked before any child, so the first match in that pre-order is
            // returned.
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                KotlinIntrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                View found = findViewByTag(childAt, str);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
