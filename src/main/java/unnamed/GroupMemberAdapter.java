/*
 * Fills the member list of a group-member screen and mirrors the screen's state back into it.
 * getView builds each row from the activity's flags (canEdit, usedFor, isGroupOwner, noAddFriend)
 * and from the current user and group held by the application's imManager. Click listeners are
 * created only for freshly inflated rows and kept in the view tags. Each later getView call points
 * them at the row's current member. notifyDataSetChanged switches between the empty-state layout
 * and the list, and updates the activity's confirm button from the selection count.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;

import life.dp.app.R;

public final class GroupMemberAdapter extends BaseListAdapter<GroupMemberEntity> {
    public final GroupMemberActivity activity;

    /**
     * The second parameter supplies the context passed to the base adapter. The first is stored as
     * the activity field, which every other method reads.
     */
    public GroupMemberAdapter(GroupMemberActivity outerActivity, GroupMemberActivity activity) {
        super(activity, R.layout.groupchat_groupmember_list_item);
        this.activity = outerActivity;
    }

    @Override
    public ArrayList<GroupMemberEntity> getItems() {
        // Returns the activity's own members list reference, so changes made through the activity
        // and through the adapter touch the same list.
        return this.activity.members;
    }

    /**
     * The cast requires the application context to be MyApplication. The result is false when the
     * current user, the item or its uid is null, so a missing login never marks a row as "myself".
     */
    public boolean isCurrentUser(GroupMemberEntity item) {
        Context context = this.activity.getApplicationContext();
        UserEntity u = ((MyApplication)context).imManager.currentUser;
        return u != null && item != null && item.getUser_uid() != null && item.getUser_uid().equals(u.getUser_uid());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view. The isNewView flag also
        // decides, further down, whether click listeners are attached.
        boolean isNewView = false;
        if (convertView == null) {
            isNewView = true;
        }
        GroupMemberEntity item = (GroupMemberEntity)this.items.get(position);
        View viewCache;
        if (isNewView)  {
            viewCache = this.inflater.inflate(this.layoutResId, null);
        } else {
            viewCache = convertView;
        }

        ViewGroup contentLL = (ViewGroup)viewCache.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
        TextView nameView = (TextView)viewCache.findViewById(R.id.groupchat_groupmember_list_item_nameView);
        TextView idView = (TextView)viewCache.findViewById(R.id.groupchat_groupmember_list_item_idView);
        CheckBox selectCb = (CheckBox)viewCache.findViewById(R.id.groupchat_groupmember_list_item_selectCb);
        ImageView avatarView = (ImageView)viewCache.findViewById(R.id.groupchat_groupmember_list_item_imageView);
        TextView ownerFlagView = (TextView)viewCache.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);
        TextView myselfFlagView = (TextView)viewCache.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);
        if (this.activity.canEdit) {
            // The checkbox is hidden in edit mode only for one case: usedFor 1, viewer is group
            // owner, and the row is the current user. Example: with usedFor 2, the owner's own row
            // still shows a checkbox.
            if (this.activity.usedFor != 1 || !this.activity.isGroupOwner || !this.isCurrentUser(item)) {
                selectCb.setVisibility(View.VISIBLE);
            } else {
                selectCb.setVisibility(View.GONE);
            }
        } else {
            selectCb.setVisibility(View.GONE);
        }

        selectCb.setEnabled(item.isEditable());
        // Owner badge: the row's uid is compared with the owner uid of the group found by groupId.
        // If the group is not found, the badge is hidden.
        GroupEntity group = ((MyApplication)this.context.getApplicationContext()).imManager.sessionManager.findGroupById(this.activity.groupId);
        if (group != null && item.getUser_uid() != null && item.getUser_uid().equals(group.getG_owner_user_uid())) {
            ownerFlagView.setVisibility(View.VISIBLE);
        } else {
            ownerFlagView.setVisibility(View.GONE);
        }
        myselfFlagView.setVisibility(this.isCurrentUser(item) ? View.VISIBLE : View.GONE);
        // Recycled rows already carry their listeners in the view tags, so new listener objects
        // are made only for fresh rows.
        if (isNewView) {
            if (this.activity.canEdit) {
                MemberClickListener memberClickListener = new MemberClickListener(this);
                contentLL.setOnClickListener(memberClickListener);
                contentLL.setTag(memberClickListener);
            } else {
                if (this.activity.noAddFriend && !this.activity.isGroupOwner) {
                    contentLL.setOnClickListener(null);
                    contentLL.setClickable(false);
                } else {
                    GroupMemberClickListener contentListener = new GroupMemberClickListener(this);
                    contentLL.setOnClickListener(contentListener);
                    contentLL.setTag(contentListener);
                }
            }

            // The same noAddFriend-and-not-owner rule that disables row clicks also disables
            // avatar clicks, and further down it hides the ID line.
            if (this.activity.noAddFriend && !this.activity.isGroupOwner) {
                avatarView.setOnClickListener(null);
                avatarView.setClickable(false);
            } else {
                GroupMemberClickListener avatarListener = new GroupMemberClickListener(this);
                avatarView.setOnClickListener(avatarListener);
                avatarView.setTag(avatarListener);
            }
        }

        String nickName = GroupChatHelper.chooseName(item.getNickname_ingroup(), item.getNickname());
        nameView.setText(nickName);
        if (this.activity.noAddFriend
			&& !this.activity.isGroupOwner) {
        	idView.setVisibility(View.GONE);
		}else {
			idView.setText("ID：" + item.getUser_uid());
			idView.setVisibility(View.VISIBLE);
		}
        selectCb.setChecked(item.isSelected());
        // Any pending Glide load on this recycled ImageView is cancelled before the default avatar
        // is set. Without this, an earlier row's image could land on this row.
        Glide.with(this.context)
                .clear(avatarView);
        avatarView.setImageResource(com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x);
        // The remote avatar is loaded only when the member has a non-empty avatar file name.
        // Otherwise the default avatar set above stays.
        if (!StringUtils2.isEmpty(item.getUserAvatarFileName(), true)) {
            String userUid = item.getUser_uid();
            String avatarId = item.getUserAvatarFileName();
            GroupAvatarLoader.loadImageWithContext(this.context, userUid, avatarId, avatarView, 25, com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        }

        // Listeners attached when the row was first inflated still point at that earlier member.
        // Re-pointing them here makes a tap act on the row now shown.
        if (this.activity.canEdit) {
            MemberClickListener memberClickListener = (MemberClickListener)contentLL.getTag();
            if (memberClickListener != null) {
                memberClickListener.member = item;
            }
        } else {
            GroupMemberClickListener l = (GroupMemberClickListener)contentLL.getTag();
            if (l != null) {
                l.member = item;
            }
        }

        // The avatar tag is null when avatar clicks were disabled, so nothing is rebound then.
        GroupMemberClickListener ll = (GroupMemberClickListener)avatarView.getTag();
        if (ll != null) {
            ll.member = item;
        }

        return viewCache;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An empty list shows the add-group layout instead of the list view.
        if (this.items.size() > 0) {
        	this.activity.addGroupLayout.setVisibility(View.GONE);
        	this.activity.memberListView.setVisibility(View.VISIBLE);
        } else {
        	this.activity.addGroupLayout.setVisibility(View.VISIBLE);
        	this.activity.memberListView.setVisibility(View.GONE);
        }
        int selectedCount = 0;
        // The selection count is taken from the activity's memberAdapter items, which this.items
        // is not checked to be.
        Iterator<GroupMemberEntity> iterator = ((ArrayList<GroupMemberEntity>) this.activity.memberAdapter.items).iterator();

        while(iterator.hasNext()) {
            GroupMemberEntity item = iterator.next();
            if (item.isSelected()) {
                ++selectedCount;
            }
        }

        // Label choice, for example with 3 selected: usedFor 1 and owner gives "删除(3)"; usedFor 3
        // gives "确定" with no count; any other case gives "确定(3)". With 0 selected, only the
        // confirm button is disabled and the label is left as it was.
        if (selectedCount > 0) {
        	this.activity.updateOkButton(true);
            if (this.activity.usedFor == 1
                && this.activity.isGroupOwner) {
            	this.activity.rightButton.setText("删除(" + selectedCount + ")");
            } else {
                if (this.activity.usedFor != 3) {
                	this.activity.rightButton.setText("确定(" + selectedCount + ")");
                } else {
                	this.activity.rightButton.setText("确定");
                }
            }
        } else {
        	this.activity.updateOkButton(false);
        }

    }
}
