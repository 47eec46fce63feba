package unnamed;

import android.view.View;

/**
 * View holder that adds nothing beyond the base class.
 */
public final class ItemViewHolder3 extends androidx.recyclerview.widget.r {
    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
