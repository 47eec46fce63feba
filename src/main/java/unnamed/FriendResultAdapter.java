/*
 * Backs the search results RecyclerView with a raw list of UserEntity. The screen fills items and
 * calls refresh, which redraws and swaps between the list and its empty view. RowHolder looks up
 * each row's views once at creation; binding sets the texts, resets the avatar, starts its load,
 * and wires the tap to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * The users found by a friend search (items, UserEntity): avatar, nickname and uid per row; a
 * tap on a row goes to the listener with the row's position.
 */
public class FriendResultAdapter extends RecyclerView.Adapter<FriendResultAdapter.RowHolder> {
    public final Context context;
    public final FindFriendResultActivity2 activity;
    public final RowClickListener listener;
    /**
     * refresh and getItemCount accept a null list, but onBindViewHolder casts each entry to
     * UserEntity.
     */
    public ArrayList items = new ArrayList();

    public FriendResultAdapter(Context context, FindFriendResultActivity2 activity, RowClickListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Redraws the rows; with no rows the screen's "no result" view is shown instead of the list.
     */
    public void refresh() {
        notifyDataSetChanged();
        // A null list and an empty one both count as no results.
        boolean empty = items == null || items.isEmpty();
        activity.noAlarmsLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, since RecyclerView attaches the
        // row itself.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.sns_friend_result_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        UserEntity user = (UserEntity) items.get(position);
        holder.nameView.setText(user.getNickname());
        holder.uidView.setText(user.getUser_uid());
        // The placeholder goes in first so a recycled row does not keep the previous user's avatar
        // while the new one loads.
        holder.avatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x);
        GroupAvatarLoader.loadImageWithContext(context, user.getUser_uid(), user.getUserAvatarFileName(),
                holder.avatarView, 25, com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        // The position is read at tap time, not captured at bind, so a moved row reports its
        // current place; it can be RecyclerView.NO_POSITION (-1) once the row is unbound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView uidView;

        public RowHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.sns_friend_result_list_item_avatarView);
            nameView = itemView.findViewById(R.id.sns_friend_result_list_item_nameView);
            uidView = itemView.findViewById(R.id.sns_friend_result_list_item_uidView);
        }
    }
}
