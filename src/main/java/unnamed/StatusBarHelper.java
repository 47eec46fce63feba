package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The transparent status bar that the screens draw under, and the placeholder views that keep
 * their content below it.
 */
public final class StatusBarHelper {

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Makes the placeholder as tall as the status bar; a null view is ignored. */
    public static void adjustPlaceholder(View placeholder) {
        if (placeholder == null) {
            return;
        }
        int height = 0;
        int id = placeholder.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = placeholder.getResources().getDimensionPixelSize(id);
        }
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        if (params != null) {
            params.height = height;
            placeholder.setLayoutParams(params);
        }
    }
}
