/*
 * Small drawable helpers: tint delegation, a float mapping, and a filter that returns null for
 * wrapped drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {
    public static void setTint(Drawable drawable, int i) {
        TintHelper.setTint(drawable, i);
    }

    /**
     * Reduces to 1 - 2f: 0 gives 1, 0.5 gives 0, 1 gives -1.
     */
    public static float mirrorFraction(float f) {
        return ((f * 2.0f) - 2.0f) * -1.0f - 1.0f;
    }

    public static Drawable unwrapDrawable(Drawable drawable) {
        if (drawable instanceof WrappedDrawable) {
            ((DrawableCallbackHost) (WrappedDrawable) drawable).getClass();
            drawable = null;
        }
        return drawable;
    }
}
