/*
 * Keeps a rectangle as four public int edges; width is right minus left, height bottom minus top.
 */
package unnamed;

// 以四个整型边界表示的矩形区域。
public final class BoundingBox {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public int getHeight() {
        return this.bottom - this.top;
    }

    public int getWidth() {
        return this.right - this.left;
    }
}
