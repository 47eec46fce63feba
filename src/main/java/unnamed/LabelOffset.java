/*
 * Immutable value pairing a label string with x and y offsets; the constructor takes x before y.
 */
package unnamed;

/**
 * 标签显示偏移信息
 */
public final class LabelOffset {
    public final String label;
    public final float offsetY;
    public final float offsetX;
    public LabelOffset(String label, float offsetX, float offsetY) {
        this.label = label;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }
}
