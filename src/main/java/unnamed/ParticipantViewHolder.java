package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the meeting participant list: avatar, name and the host tag.
 */
public final class ParticipantViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView hostTagView;

    public ParticipantViewHolder(View itemView) {
        super(itemView);
    }
}
