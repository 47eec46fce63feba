/*
 * Backs the friend request ListView with a raw list of FriendRequestAdapterItem and keeps the
 * screen's empty view and list visibility in step with that list. setItems replaces the list and
 * goes through the overridden notifyDataSetChanged, so each refresh also swaps the two views.
 * getView reuses recycled rows, binds the texts and relative time, and resets the avatar before
 * starting its load.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.sns_friend.FriendsReqListActivity;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * The friend request list: one row per FriendRequestAdapterItem, showing the requester's
 * avatar and name, the request text, its time and a mark on requests not read before. With no
 * rows the screen's "no requests" view is shown instead of the list.
 */
public class FriendRequestAdapter extends BaseAdapter {
    public final Context context;
    public final FriendsReqListActivity activity;
    /**
     * The list is raw, but getView casts each entry to FriendRequestAdapterItem, so any other type
     * would throw ClassCastException.
     */
    public ArrayList items = new ArrayList();

    public FriendRequestAdapter(Context context, FriendsReqListActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setItems(ArrayList newItems) {
        // A null list becomes an empty one, so getCount and the empty check never meet null.
        items = newItems != null ? newItems : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Because this runs on every notifyDataSetChanged, any caller refreshes the empty view
        // too; the activity's two views must already exist before the first call.
        boolean empty = items.isEmpty();
        activity.noAlarmsLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.friendsListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sns_friends_req_list_item, parent, false);
        FriendRequestAdapterItem item = (FriendRequestAdapterItem) items.get(position);
        // A time of 0 or less leaves the time blank; otherwise it reads as a span relative to now,
        // with minute resolution.
        ImageView avatarView = view.findViewById(R.id.sns_friends_req_list_item_avatarView);
        ((TextView) view.findViewById(R.id.sns_friends_req_list_item_nameView)).setText(item.user.getNickname());
        ((TextView) view.findViewById(R.id.sns_friends_req_list_item_contentView)).setText(item.content);
        ((TextView) view.findViewById(R.id.sns_friends_req_list_item_timeView)).setText(item.time > 0
                ? DateUtils.getRelativeTimeSpanString(item.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) : "");
        view.findViewById(R.id.sns_friends_req_list_item_newFlagView).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        // The placeholder goes in first so a recycled row does not show the previous requester's
        // avatar while the new one loads.
        avatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x);
        GroupAvatarLoader.loadImageWithContext(context, item.user.getUser_uid(), item.user.getUserAvatarFileName(),
                avatarView, 25, com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        return view;
    }
}
