/*
 * Holds view references for one RecyclerView row: a container, three text views and three image
 * views. The constructor only passes the row view to the base class, so every field stays null
 * until assigned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupRowViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;
    public TextView titleText;
    public TextView detailText;
    public TextView statusText;
    public ImageView avatarImage;
    public ImageView iconImage;
    public ImageView arrowImage;

    public GroupRowViewHolder(View view) {
        super(view);
    }
}
