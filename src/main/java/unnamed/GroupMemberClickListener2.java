/*
 * Click handler bound to one cell of the group member grid; action selects what a click does.
 * Action 0 asks for confirmation before the member is removed from the group, and any other action
 * opens that member's profile. Both reach the GroupInfoActivityV2 through the adapter's pager
 * payload and do nothing while the pager is null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

public final class GroupMemberClickListener2 implements View.OnClickListener {
    public final int action;
    public final GroupMemberGridAdapter adapter;
    public final GroupMemberEntity member;
    public final MemberItemView viewHolder;

    public GroupMemberClickListener2(GroupMemberGridAdapter groupMemberGridAdapter, GroupMemberEntity groupMemberEntity, MemberItemView memberItemView, int i) {
        this.action = i;
        this.adapter = groupMemberGridAdapter;
        this.member = groupMemberEntity;
        this.viewHolder = memberItemView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        GroupMemberEntity member = this.member;
        GroupMemberGridAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                if (adapter.pager != null) {
                    viewHolder.getAdapterPosition();
                    GroupInfoActivityV2 groupInfoActivity = (GroupInfoActivityV2) adapter.pager.payload;
                    String name = member.getNickname_ingroup();
                    // The dialog names the member by in-group nickname, falling back to the
                    // account nickname when that is null or empty.
                    if (name == null || name.isEmpty()) {
                        name = member.getNickname();
                    }
                    VariantHolder builder = new VariantHolder(groupInfoActivity);
                    AlertParams params = (AlertParams) builder.value;
                    params.title = "删除群成员";
                    params.message = MiscUtils2.concatStrings("确定要将 \"", name, "\" 移出群聊吗？");
                    // The confirm button hands the member and activity to a ResendClickListener
                    // with code 5; Cancel has no listener and only closes the dialog.
                    builder.setPositiveButton("删除", new ResendClickListener(5, groupInfoActivity, member));
                    builder.setNegativeButton("取消", null);
                    builder.showDialog();
                    return;
                }
                return;
            default:
                // Profiles open only while showInvite is false and a pager is attached; otherwise
                // the click is ignored.
                if (!adapter.showInvite && adapter.pager != null) {
                    viewHolder.getAdapterPosition();
                    ChatNavigator.openUserInfo((GroupInfoActivityV2) adapter.pager.payload, member.getUser_uid());
                    return;
                }
                return;
        }
    }
}
