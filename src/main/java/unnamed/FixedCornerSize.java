/*
 * Corner size that returns the same float whatever the shape bounds are. Equality and hashing both
 * depend only on that float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF rect) {
        return this.size;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares with primitive ==, so two instances holding NaN are never equal; one instance
        // still equals itself through the identity check above.
        return (other instanceof FixedCornerSize) && this.size == ((FixedCornerSize) other).size;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
