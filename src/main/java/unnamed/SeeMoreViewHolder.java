package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "see more" row of a search category.
 */
public final class SeeMoreViewHolder extends RecyclerView.ViewHolder {
    public TextView descView;

    public SeeMoreViewHolder(View itemView) {
        super(itemView);
    }
}
