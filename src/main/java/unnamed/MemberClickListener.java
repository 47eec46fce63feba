/*
 * Click handler for one row of a group member list. It changes the selection of the member last
 * assigned to it and asks the adapter to redraw. In owner-selection mode the selection is
 * exclusive; otherwise each click toggles the member.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class MemberClickListener implements View.OnClickListener {
    /**
     * Null until assigned; clicks do nothing while it is null or while the member is not editable.
     */
    public GroupMemberEntity member;
    public final GroupMemberAdapter adapter;

    public MemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
        this.member = null;
    }

    @Override
    public final void onClick(View viewToClick) {
        GroupMemberActivity groupManagerActivity = this.adapter.activity;
        GroupMemberEntity memberItem = this.member;
        if (memberItem == null || !memberItem.isEditable()) {
            return;
        }
        // When usedFor is 1 and the viewer owns the group, clicking the current user's own row
        // changes nothing.
        if (groupManagerActivity.usedFor != 1 || !groupManagerActivity.isGroupOwner || !this.adapter.isCurrentUser(this.member)) {
            if (!groupManagerActivity.isSelectingOwner) {
                this.member.setSelected(!this.member.isSelected());
            } else {
                // Clears every member first, so exactly one stays selected.
                Iterator<GroupMemberEntity> it = ((ArrayList<GroupMemberEntity>) this.adapter.items).iterator();
                while (it.hasNext()) {
                    it.next().setSelected(false);
                }
                this.member.setSelected(true);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
