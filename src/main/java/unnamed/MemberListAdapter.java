/*
 * Feeds a BaseAdapter from the given member list. Each row is a plain TextView that is sized and
 * padded once when created, then relabelled on every getView call.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * The rows of the red packet sheet's member picker (RedPacketMemberTask): one line per group
 * member, named by the in-group nickname, else the nickname, else the uid.
 */
public final class MemberListAdapter extends BaseAdapter {
    public final RedPacketSendSheet sheet;
    /**
     * This is a raw list, and getView casts each element to GroupMemberEntity, so any other
     * element type throws there.
     */
    public final ArrayList members;

    public MemberListAdapter(RedPacketSendSheet sheet, ArrayList members) {
        this.sheet = sheet;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Text size and padding are set only on fresh rows; a recycled row keeps the styling it
        // got when first built.
        if (convertView == null) {
            row.setTextSize(15.0f);
            row.setPadding(sheet.dpToPx(16), sheet.dpToPx(14), sheet.dpToPx(16), sheet.dpToPx(14));
        }
        GroupMemberEntity member = (GroupMemberEntity) members.get(position);
        String name = member.getNickname_ingroup();
        if (TextUtils.isEmpty(name)) {
            name = member.getNickname();
        }
        // For example, an empty in-group nickname with nickname "Ann" shows "Ann"; if both are
        // empty, the uid is shown.
        row.setText(!TextUtils.isEmpty(name) ? name : member.getUser_uid());
        return row;
    }
}
