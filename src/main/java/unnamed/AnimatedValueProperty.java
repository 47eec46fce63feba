/*
 * Adapts three kinds of animatable value to android.util.Property, chosen once by the constructor
 * through kind: 0 is a label opacity on an ExtendedFloatingActionButton as a Float, 1 is a
 * Drawable's top-left corner as a PointF, and any other kind is an ImageView's image matrix. The
 * target field holds what each kind needs: the strategy for kind 0, a reusable Rect for kind 1 and
 * a reusable Matrix for the matrix kind.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class AnimatedValueProperty extends Property {
    public final int kind;
    /**
     * Reused on every call of kinds 1 and 2 rather than allocated per frame, so values read from
     * it are overwritten by the next get or set.
     */
    public Object target;

    /**
     * Leaves target null, so a Rect must be assigned to target before get or set is called.
     */
    public AnimatedValueProperty(Class type, String name) {
        super(type, name);
        kind = 1;
    }

    @Override
    public final Object get(Object object) {
        switch (kind) {
            case 0:
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) object;
                ExtendedFabStrategy strategy = (ExtendedFabStrategy) this.target;
                int fabColorStart = strategy.fab.F.getDefaultColor();
                // The state color falls back to the default color of the strategy's button when no
                // entry matches the current drawable state.
                int fabColor = extendedFab.F.getColorForState(extendedFab.getDrawableState(), fabColorStart);
                // The text alpha is taken as a fraction of the reference alpha: text alpha 128
                // against 255 gives about 0.5 before interpolation.
                return Interpolation.lerp(0f, 1f, (float) Color.alpha(extendedFab.getCurrentTextColor()) / 255f / ((float) Color.alpha(fabColor) / 255f));
            case 1:
                Drawable d1 = (Drawable) object;
                Rect bounds = (Rect) this.target;
                // The bounds are copied so the returned point holds plain numbers and does not
                // alias the drawable.
                d1.copyBounds(bounds);
                return new PointF(bounds.left, bounds.top);
            default:
                ImageView imageView = (ImageView) object;
                Matrix matrix = (Matrix) target;
                matrix.set(imageView.getImageMatrix());
                return matrix;
        }
    }

    @Override
    public final void set(Object object, Object value) {
        switch (kind) {
            case 0:
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) object;
                Float alpha = (Float) value;
                ExtendedFabStrategy strategy = (ExtendedFabStrategy) this.target;
                int fabColorStart = strategy.fab.F.getDefaultColor();
                int fabColor = extendedFab.F.getColorForState(extendedFab.getDrawableState(), fabColorStart);
                // Keeps the reference RGB and scales only its alpha by the animated value.
                ColorStateList textColor = ColorStateList.valueOf(Color.argb((int) (Interpolation.lerp(0f, (float) Color.alpha(fabColor) / 255f, alpha.floatValue()) * 255f), Color.red(fabColor), Color.green(fabColor), Color.blue(fabColor)));
                // Only an exact 1 restores the full color list, so every state color comes back
                // once the fade ends.
                if (alpha.floatValue() == 1) {
                    extendedFab.f(extendedFab.F);
                } else {
                    extendedFab.f(textColor);
                }
                return;
            case 1:
                Drawable d1 = (Drawable) object;
                PointF pointF = (PointF) value;
                Rect bounds = (Rect) this.target;
                d1.copyBounds(bounds);
                // Moves the rectangle without resizing it: (10.6, 3.2) rounds to (11, 3) and width
                // and height stay the same.
                bounds.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
                d1.setBounds(bounds);
                return;
            default:
                ((ImageView) object).setImageMatrix((Matrix) value);
                return;
        }
    }

    public AnimatedValueProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.kind = 2;
        this.target = new Matrix();
    }

    /**
     * The strategy supplies the fallback color that get and set read.
     */
    public AnimatedValueProperty(ExtendedFabStrategy strategy) {
        super(Float.class, "LABEL_OPACITY_PROPERTY");
        this.kind = 0;
        this.target = strategy;
    }
}
