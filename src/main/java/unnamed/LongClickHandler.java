/*
 * Long-press listener for a member cell in the group member grid. Unless the adapter is in invite
 * mode, it reaches the GroupInfoActivityV2 held as the payload of the adapter's pager. If the
 * current user is the group owner, it makes membersAdapter editable and redraws it.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import kotlin.jvm.functions.Function2;

public final class LongClickHandler implements android.view.View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LongClickHandler(GroupMemberGridAdapter adapter, GroupMemberEntity member, MemberItemView holder) {
        this.kind = 0;
        this.target = adapter;
        this.payload = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
        case 0:
            GroupMemberGridAdapter adapter = (GroupMemberGridAdapter)this.target;
            MemberItemView holder = (MemberItemView)this.payload;
            if (!adapter.showInvite) {
                RecyclableHolder listener = adapter.pager;
                if (listener != null) {
                    holder.getAdapterPosition();
                    GroupInfoActivityV2 activity = (GroupInfoActivityV2)listener.payload;

                    if (activity.isOwner()) {
                        activity.membersAdapter.membersEditable = true;
                        activity.membersAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Returning true consumes the long press, so the view does not also handle it as a
            // click.
            return true;
        default:
            return true;
        }
    }
}
