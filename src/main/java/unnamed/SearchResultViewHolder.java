/*
 * Holds title, subtitle, extra and category TextViews plus an icon ImageView; the constructor
 * assigns none, so each stays null until a caller sets it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView extraView;
    public ImageView iconView;
    public TextView categoryView;

    public SearchResultViewHolder(View view) {
        super(view);
    }
}
