package unnamed;

import android.content.Context;

/**
 * Screen-unit conversions for the popup menus (PopupMenuBuilder); the sizing itself is ImageUtils'.
 */
public final class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return ImageUtils.dpToPx(context, dp);
    }
}
