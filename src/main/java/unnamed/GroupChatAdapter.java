/*
 * RecyclerView adapter for GroupsFragment's list of group chats. onCreateViewHolder inflates the
 * row layout and looks up its views once. onBindViewHolder fills them from the GroupEntity at each
 * position, using the inherited items, inflater, context and layoutId fields. updateEmptyView
 * swaps between the list and the fragment's add-group layout depending on whether any items exist.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import life.dp.app.R;

public final class GroupChatAdapter extends BaseRecyclerAdapter {
    public final GroupsFragment fragment;

    public GroupChatAdapter(GroupsFragment groupsFragment, FragmentActivity activity, DelegatingHandler delegatingHandler) {
        super(activity, R.layout.groupchat_groups_fragment_list_item, delegatingHandler, null);
        this.fragment = groupsFragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Base-class binding runs first, so the row-specific values below override anything it
        // sets.
        super.onBindViewHolder(viewHolder, position);
        GroupRowViewHolder itemViewHolder4 = (GroupRowViewHolder) viewHolder;
        GroupEntity groupEntity = (GroupEntity) this.items.get(position);
        TextView titleText = itemViewHolder4.titleText;
        ImageView avatarImage = itemViewHolder4.avatarImage;
        ImageView silentIcon = itemViewHolder4.arrowImage;
        titleText.setText(groupEntity.getG_name());
        // The member count shows in parentheses with a people suffix, for example "(12人)".
        itemViewHolder4.statusText.setText("(" + groupEntity.getG_member_count() + "人)");
        // INVISIBLE, not GONE, so the owner mark keeps its space when hidden.
        itemViewHolder4.iconImage.setVisibility(GroupChatHelper.isCurrentUser(groupEntity.getG_owner_user_uid()) ? View.VISIBLE : View.INVISIBLE);
        // The creation time is shown unformatted after a "created at:" label.
        itemViewHolder4.detailText.setText("创建于：" + groupEntity.getCreate_time());
        // The icon in arrowImage shows only when isAlertEnabled returns false for this group.
        if (LoginInfoStore.isNotifyEnabled(this.fragment.getActivity(), groupEntity.getG_id())) {
            silentIcon.setVisibility(View.GONE);
        } else {
            silentIcon.setVisibility(View.VISIBLE);
        }
        Context context = this.context;
        // Clearing first cancels any pending load left on this recycled view, so an earlier
        // group's avatar cannot land on this row. The default icon then stays for groups without
        // an id.
        Glide.with(context).clear(avatarImage);
        avatarImage.setImageResource(com.selsatec.chat.R.drawable.groupchat_groups_icon_default);
        if (groupEntity.getG_id() != null) {
            GroupAvatarLoader.loadGroupAvatar(Glide.with(context), groupEntity.getG_id(), itemViewHolder4.avatarImage, 7, false, -1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(this.layoutId, parent, false);
        GroupRowViewHolder itemViewHolder4 = new GroupRowViewHolder(view);
        itemViewHolder4.titleText = null;
        itemViewHolder4.detailText = null;
        itemViewHolder4.statusText = null;
        itemViewHolder4.avatarImage = null;
        itemViewHolder4.iconImage = null;
        itemViewHolder4.arrowImage = null;
        // Views are found once per holder instead of on every bind. arrowImage holds the
        // silent-icon view and iconImage holds the owner mark, matching the ids used.
        itemViewHolder4.container = (ViewGroup) view.findViewById(R.id.groupchat_groups_list_item_contentLL);
        itemViewHolder4.titleText = (TextView) view.findViewById(R.id.groupchat_groups_list_item_nameView);
        itemViewHolder4.statusText = (TextView) view.findViewById(R.id.groupchat_groups_list_item_membernumView);
        itemViewHolder4.avatarImage = (ImageView) view.findViewById(R.id.groupchat_groups_list_item_imageView);
        itemViewHolder4.iconImage = (ImageView) view.findViewById(R.id.groupchat_groups_list_item_ownerView);
        itemViewHolder4.detailText = (TextView) view.findViewById(R.id.groupchat_groups_list_item_createTimeView);
        itemViewHolder4.arrowImage = (ImageView) view.findViewById(R.id.groupchat_groups_list_item_silentIconView);
        return itemViewHolder4;
    }

    @Override
    public final void updateEmptyView() {
        // An empty list hides the list and shows the add-group container instead.
        boolean hasItems = this.items.size() > 0;
        // The add-group layout and the list are always shown in opposite states.
        this.fragment.addGroupLayout.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        this.fragment.groupsList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}
