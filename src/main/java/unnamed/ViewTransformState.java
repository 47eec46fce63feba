/*
 * Captures eight transform values of a View at construction so that two snapshots can be compared
 * by value. equals compares all eight floats with ==, and hashCode folds them in the same order
 * with a multiplier of 31.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTransformState {

    public final float translationX;
    public final float translationY;
    public final float elevation;
    public final float scaleX;
    public final float scaleY;
    public final float rotationX;
    public final float rotationY;
    public final float rotation;

    public ViewTransformState(View view) {
        this.translationX = view.getTranslationX();
        this.translationY = view.getTranslationY();
        // reading the static field loads the view registry class first
        WeakHashMap viewMap = ViewRegistry.viewMap;
        // Elevation comes from ViewApiHelper rather than from a View getter.
        this.elevation = ViewApiHelper.getElevation(view);
        this.scaleX = view.getScaleX();
        this.scaleY = view.getScaleY();
        this.rotationX = view.getRotationX();
        this.rotationY = view.getRotationY();
        this.rotation = view.getRotation();
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ViewTransformState) {
            ViewTransformState state = (ViewTransformState) object;

            // Float == makes 0.0f and -0.0f equal, and a NaN field makes a snapshot unequal even
            // to itself.
            return state.translationX == this.translationX && state.translationY == this.translationY && state.elevation == this.elevation && state.scaleX == this.scaleX && state.scaleY == this.scaleY && state.rotationX == this.rotationX && state.rotationY == this.rotationY && state.rotation == this.rotation;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // The != 0.0f test sends both 0.0f and -0.0f to 0, which keeps the hash consistent with
        // equals, since equals treats them as equal; Float.floatToIntBits alone would give the two
        // zeros different bits.
        result = (31 * result) + (this.translationX != 0.0f ? Float.floatToIntBits(this.translationX) : 0);
        result = (31 * result) + (this.translationY != 0.0f ? Float.floatToIntBits(this.translationY) : 0);
        result = (31 * result) + (this.elevation != 0.0f ? Float.floatToIntBits(this.elevation) : 0);
        result = (31 * result) + (this.scaleX != 0.0f ? Float.floatToIntBits(this.scaleX) : 0);
        result = (31 * result) + (this.scaleY != 0.0f ? Float.floatToIntBits(this.scaleY) : 0);
        result = (31 * result) + (this.rotationX != 0.0f ? Float.floatToIntBits(this.rotationX) : 0);
        result = (31 * result) + (this.rotationY != 0.0f ? Float.floatToIntBits(this.rotationY) : 0);
        return (31 * result) + (this.rotation != 0.0f ? Float.floatToIntBits(this.rotation) : 0);
    }

}
