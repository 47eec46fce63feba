/*
 * Base RecyclerView holder; subclasses must implement bind and recycle, and accepts returns false
 * for every filter unless a subclass overrides it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base item view holder.
 */
public abstract class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public ItemViewHolder2(final View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);

    public abstract void recycle();

    public boolean accepts(final ZeroArgFunction filter) {
        return false;
    }
}
