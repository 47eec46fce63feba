/*
 * RecyclerView view holder that only wraps the given item view, with no fields or binding of its
 * own.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
