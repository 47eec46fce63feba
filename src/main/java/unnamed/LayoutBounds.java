package unnamed;

/**
 * Mutable holder of four edges and a recycler. Nothing enforces the edge order.
 */
public final class LayoutBounds {
    public androidx.recyclerview.widget.r recycler;
    public int left, top, right, bottom;
}
