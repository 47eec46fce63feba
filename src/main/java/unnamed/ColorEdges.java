/*
 * Immutable holder of four int edge values, left, top, right and bottom, with value equality over
 * all four.
 */
package unnamed;

public final class ColorEdges {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ColorEdges(int i, int i2, int i3, int i4) {
        this.left=i;
        this.top=i2;
        this.right=i3;
        this.bottom=i4;
    }

    /**
     * Two instances are equal only when all four edges match, and comparison stops at the first
     * edge that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof ColorEdges)){
            return false;
        }
        ColorEdges colors = (ColorEdges)obj;
        if(this.left != colors.left) {
            return false;
        }
        if(this.top!=colors.top){
            return false;
        }
        if(this.right!=colors.right) {
            return false;
        }
        return this.bottom==colors.bottom;

    }

    @Override
    public int hashCode() {
        // Combines all four fields through MiscUtils2.hashScaleInt, starting from left times 31,
        // so it covers exactly what equals compares.
        return Integer.hashCode(this.bottom) + MiscUtils2.hashScaleInt(this.right, MiscUtils2.hashScaleInt(this.top, Integer.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public String toString() {
        return StringBuilderHelper.labeledPair(this.left, this.top, "ColorEdges(left=", ", top=", ", right=").append(this.right).append(", bottom=").append(this.bottom).append(")").toString();
    }
}
