/*
 * Opens the user info screen for the group member last assigned to the mutable member field, using
 * the owning adapter's context.
 */
package unnamed;

import android.view.View;

import com.selvanor.chat.cache.dto.GroupMember4Cache;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

public final class GroupMemberClickListener implements View.OnClickListener {
    public GroupMemberEntity member;
    public final GroupMemberAdapter owner;

    public GroupMemberClickListener(GroupMemberAdapter owner) {
        this.owner = owner;
        this.member = null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GroupMember4Cache member = this.member;
        // Clicks are ignored until a member with a non-null user uid has been assigned; the field
        // starts out null.
        if (member != null && member.getUser_uid() != null) {
            ChatNavigator.openUserInfo(this.owner.context, this.member.getUser_uid());
        }
    }
}
