/*
 * Immutable value holding four float insets in top, right, bottom, left order. equals compares
 * each field with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package unnamed;

public final class EdgeInsets {
    public final float top;
    public final float right;
    public final float bottom;
    public final float left;

    public EdgeInsets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EdgeInsets)) return false;
        EdgeInsets that = (EdgeInsets) o;
        if (!(Float.compare(top, that.top) == 0)) return false;
        if (!(Float.compare(right, that.right) == 0)) return false;
        if (!(Float.compare(bottom, that.bottom) == 0)) return false;
        return Float.compare(left, that.left) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals, with the usual multiplier of 31.
        // Float.hashCode agrees with Float.compare on NaN and signed zero, so equal objects hash
        // alike.
        int result = Float.hashCode(top);
        result = 31 * result + Float.hashCode(right);
        result = 31 * result + Float.hashCode(bottom);
        result = 31 * result + Float.hashCode(left);
        return result;
    }

    @Override
    public final String toString() {
        return "EdgeInsets(top=" + top + ", right=" + right + ", bottom=" + bottom + ", left=" + left + ")";
    }
}
