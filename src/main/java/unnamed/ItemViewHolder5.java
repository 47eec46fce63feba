/*
 * RecyclerView row holder exposing a container and a title view; the constructor leaves both
 * fields null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder5 extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView title;

    public ItemViewHolder5(View itemView) {
        super(itemView);
    }
}
