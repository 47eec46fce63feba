/*
 * Exposes a Drawable's alpha as an Integer Property named drawableAlphaCompat. Property-based
 * animation code can use it to read and write the alpha through get and set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA;

    static {
        DrawableAlphaProperty property = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");
        new WeakHashMap();
        DRAWABLE_ALPHA = property;
    }

    @Override
    public final Object get(Object obj) {
        // Alpha is boxed on read; set unboxes, so a null value throws.
        return Integer.valueOf(((Drawable) obj).getAlpha());
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((Drawable) obj).setAlpha(((Integer) obj2).intValue());
    }

    public DrawableAlphaProperty(Class cls, String str) {
        super(cls, str);
    }
}
