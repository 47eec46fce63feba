/*
 * Inset drawable that reports no minimum size and no padding, so the insets never add padding to a
 * host view.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class NoPaddingInsetDrawable extends InsetDrawable {
    public NoPaddingInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public final int getMinimumWidth() {
        return -1;
    }

    @Override
    public final int getMinimumHeight() {
        return -1;
    }

    /**
     * Returns false without writing into padding, so the caller's Rect keeps whatever values it
     * already held.
     */
    @Override
    public final boolean getPadding(Rect padding) {
        return false;
    }
}
