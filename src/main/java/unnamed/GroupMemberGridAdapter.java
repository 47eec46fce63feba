/*
 * Feeds a RecyclerView grid of group members followed by one add/invite cell.
 * getDisplayMemberCount decides how many members show: all of them when expanded, otherwise at
 * most collapsedCount. getItemCount and getItemViewType both derive from that count. setMemberList
 * and setExpanded change the state and then notify the RecyclerView. members must be set, normally
 * through setMemberList, before the RecyclerView asks for the count, because every count reads
 * members.size().
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.signature.ObjectKey;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.R;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows group members followed by one add/invite item. viewType 0 is a member and 1 is the
 * trailing item, so getItemViewType and onCreateViewHolder must agree on these values.
 */
public final class GroupMemberGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclableHolder pager;
    public List members;
    public GroupInfoActivityV2 activity;
    /**
     * The delete button appears only when this, canManageMembers and "not matching currentUserUid"
     * all hold for a member.
     */
    public boolean membersEditable;
    /**
     * Compared with each member's uid: a match shows ownerBadge and hides the delete button.
     */
    public String currentUserUid;
    public boolean canManageMembers;
    public boolean expanded;
    public boolean showInvite;
    /** the group's "no adding friends" setting, as the server last accepted it (BackgroundTask2 kind 4) */
    public boolean noAddFriend;
    /**
     * Upper limit on member cells while collapsed. For example, 8 with 20 members shows 8 cells
     * plus the trailing item.
     */
    public int collapsedCount;

    @Override
    public final int getItemCount() {
        // Members plus the trailing add/invite item
        return getDisplayMemberCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // With a display count of 8, positions 0 to 7 are members (type 0) and position 8 is the
        // trailing item (type 1).
        return position < getDisplayMemberCount() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Member cells occupy the first positions, so position indexes members directly.
        if (holder instanceof MemberItemView) {
            MemberItemView memberItemView = (MemberItemView) holder;
            GroupInfoActivityV2 activity = this.activity;
            GroupMemberEntity entity = (GroupMemberEntity) this.members.get(position);
            String nickname = entity.getNickname_ingroup();
            // An empty or missing in-group nickname falls back to the member's account nickname.
            if (nickname == null || nickname.isEmpty()) {
                nickname = entity.getNickname();
            }
            memberItemView.nickname.setText(nickname);
            // Clearing cancels any load still pending on this recycled ImageView, so another
            // member's avatar cannot land in it after rebinding.
            Glide.with(activity).clear(memberItemView.avatar);
            String avatarUrl = AvatarHelper.getAvatarUrl(entity.getUser_uid());
            // The signature is keyed on the avatar file name, so a new file under the same URL
            // gets a new cache key. A null name uses "" as the key.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(avatarUrl).signature(new ObjectKey(entity.getUserAvatarFileName() != null ? entity.getUserAvatarFileName() : ""));
            int defaultAvatar = R.drawable.default_avatar_yuan_50_3x;
            RequestBuilder<Drawable> avatarRequest = requestBuilder.placeholder(defaultAvatar).error(defaultAvatar);
            avatarRequest.transform(new CircleCrop()).listener(new AvatarRequestListener(nickname, 0)).into(memberItemView.avatar);
            boolean isOwner = entity.getUser_uid() != null && entity.getUser_uid().equals(this.currentUserUid);
            memberItemView.ownerBadge.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            if (this.membersEditable && this.canManageMembers && !isOwner) {
                memberItemView.deleteButton.setVisibility(View.VISIBLE);
                memberItemView.deleteButton.setOnClickListener(new GroupMemberClickListener2(this, entity, memberItemView, 0));
            } else {
                // Set explicitly because a recycled holder may still show the button from an
                // earlier bind.
                memberItemView.deleteButton.setVisibility(View.GONE);
            }
            // Uses the same listener class as the delete button, with kind 1 instead of 0.
            memberItemView.container.setOnClickListener(new GroupMemberClickListener2(this, entity, memberItemView, 1));
            memberItemView.container.setOnLongClickListener(new LongClickHandler(this, entity, memberItemView));
            return;
        }
        if (holder instanceof ItemViewHolder5) {
            ItemViewHolder5 itemViewHolder5 = (ItemViewHolder5) holder;
            // Only the click handler is bound; the title and icon come from the inflated layout.
            itemViewHolder5.container.setOnClickListener(new ClickDispatcher2(this, 22));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // viewType 1 is the trailing add/invite cell, matching getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(life.dp.app.R.layout.groupchat_groupinfo_add_invite_item, parent, false);
            ItemViewHolder5 itemViewHolder5 = new ItemViewHolder5(view);
            itemViewHolder5.container = (LinearLayout) view;
            ImageView addInviteIcon = (ImageView) view.findViewById(life.dp.app.R.id.add_invite_icon);
            itemViewHolder5.title = (TextView) view.findViewById(life.dp.app.R.id.add_invite_text);
            return itemViewHolder5;
        }
        View memberView = inflater.inflate(life.dp.app.R.layout.groupchat_groupinfo_member_grid_item, parent, false);
        MemberItemView memberItemView = new MemberItemView(memberView);
        // The layout's root is cast to LinearLayout, so both item layouts must have a LinearLayout
        // root.
        memberItemView.container = (LinearLayout) memberView;
        memberItemView.avatar = (ImageView) memberView.findViewById(life.dp.app.R.id.member_avatar);
        memberItemView.ownerBadge = (ImageView) memberView.findViewById(life.dp.app.R.id.member_owner_badge);
        memberItemView.deleteButton = (ImageView) memberView.findViewById(life.dp.app.R.id.member_delete_btn);
        memberItemView.nickname = (TextView) memberView.findViewById(life.dp.app.R.id.member_nickname);
        return memberItemView;
    }

    /**
     * Called by both getItemCount and getItemViewType, so it logs on every layout query.
     */
    public final int getDisplayMemberCount() {
        int displayCount;
        if (this.expanded) {
            displayCount = this.members.size();
        } else {
            // For example, collapsedCount 8 with 5 members gives 5; the same 8 with 20 members
            // gives 8.
            displayCount = Math.min(this.collapsedCount, this.members.size());
        }
        Log.d("GroupMemberGridAdapter",
                "\u3010Adapter\u3011getDisplayMemberCount: isExpanded=" + this.expanded + ", memberList.size=" + this.members.size()
                + ", \u8fd4\u56de=" + displayCount);
        return displayCount;
    }

    public final void setExpanded(boolean expanded) {
        Log.d("GroupMemberGridAdapter",
                "\u3010Adapter\u3011setExpanded: \u5f53\u524d=" + this.expanded + ", \u65b0\u503c=" + expanded);
        // notifyDataSetChanged() runs only when the value changes; passing the same value only logs.
        if (this.expanded != expanded) {
            // The field is updated before notifying, so the RecyclerView's re-query sees the new
            // count.
            this.expanded = expanded;
            Log.d("GroupMemberGridAdapter",
                    "\u3010Adapter\u3011setExpanded: \u66f4\u65b0\u540eisExpanded=" + this.expanded + ", \u5c06\u663e\u793a="
                    + getDisplayMemberCount() + "\u4e2a\u6210\u5458");
            notifyDataSetChanged();
            return;
        }
        Log.d("GroupMemberGridAdapter",
                "\u3010Adapter\u3011setExpanded: \u503c\u76f8\u540c\uff0c\u8df3\u8fc7\u66f4\u65b0");
    }

    public final void setMemberList(ArrayList memberList) {
        // A null list is replaced by an empty one, so size and get never meet null. notifyDataSetChanged() follows
        // every call, even with the same list.
        this.members = memberList != null ? memberList : new ArrayList();
        Log.d("GroupMemberGridAdapter",
                "\u3010Adapter\u3011setMemberList: \u6210\u5458\u6570=" + this.members.size() + ", isExpanded=" + this.expanded);
        notifyDataSetChanged();
    }
}
