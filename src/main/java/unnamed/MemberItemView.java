package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A member cell of the group info member grid. The view fields are set by the adapter that
 * inflates the cell and stay null until then.
 */
public final class MemberItemView extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView avatar;
    public ImageView ownerBadge;
    public ImageView deleteButton;
    public TextView nickname;

    public MemberItemView(View itemView) {
        super(itemView);
    }
}
