/*
 * Mutable record of a view holder and its four edge coordinates.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutBounds {
    public RecyclerView.ViewHolder recycler;
    public int left, top, right, bottom;
}
