/*
 * Static helpers that cast an untyped receiver to Icon and return its resource id, resource
 * package, type or Uri; a non-Icon argument throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconAccessor {
    public static int getIconResId(Object recv) {
        return ((Icon) recv).getResId();
    }

    public static String getIconResPackage(Object recv) {
        return ((Icon) recv).getResPackage();
    }

    public static int getIconType(Object recv) {
        return ((Icon) recv).getType();
    }

    public static Uri getIconUri(Object recv) {
        return ((Icon) recv).getUri();
    }
}
