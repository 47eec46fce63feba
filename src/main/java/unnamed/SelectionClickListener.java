/*
 * One listener serves two lists, chosen by mode. Mode 0 toggles the clicked chat message in the
 * activity's selected set while multi-select is on, then refreshes the adapter and the selection
 * bar. Other modes make the clicked row the red-packet sheet's exclusive member, update its label
 * and avatar, and dismiss its dialog. Owner and payload are plain Objects and are cast only at
 * click time.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * 列表项点击监听：聊天消息多选，或红包专属成员选择
 */
public final class SelectionClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final Object payload;
    public final int mode;

    /**
     * Mode 0 expects an AbstractChattingActivity owner and a ChatAdapter payload. Any other
     * mode expects a RedPacketSendSheet owner and an ArrayList of GroupMemberEntity. Any other
     * pairing fails its cast on click.
     */
    public SelectionClickListener(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // Chat message selection
                AbstractChattingActivity activity = (AbstractChattingActivity) owner;
                ChatAdapter adapter = (ChatAdapter) payload;
                // Outside multi-select mode a click does nothing here.
                if (activity.multiSelectMode) {
                    // Only positions that index into adapter.getItems() are handled. Other clicks are
                    // ignored.
                    boolean isValidPosition = position >= 0 && position <= adapter.getItems().size() - 1;
                    if (isValidPosition) {
                        Message message = (Message) adapter.getItems().get(position);
                        // Null messages and messages whose isForwardEnabled is false cannot be
                        // selected.
                        if (message != null && message.isForwardEnabled()) {
                            // Clicking the same message twice toggles it back out; contains and
                            // remove rely on Message equality.
                            if (activity.selectedMessages.contains(message)) {
                                activity.selectedMessages.remove(message);
                            } else {
                                activity.selectedMessages.add(message);
                            }
                            // The adapter and the selection bar are both refreshed after every
                            // toggle so the checked rows and the bar stay in step.
                            adapter.notifyDataSetChanged();
                            activity.updateMultiSelectBar();
                        }
                    }
                }
                break;
            default:
                // Member selection
                RedPacketSendSheet sheet = (RedPacketSendSheet) owner;
                ArrayList<GroupMemberEntity> members = (ArrayList<GroupMemberEntity>) payload;

                // Positions past the end of the member list are ignored.
                if (position < members.size()) {
                    GroupMemberEntity member = members.get(position);
                    try {
                        sheet.exclusiveMemberId = member.getUser_uid();
                        String nickname = member.getNickname_ingroup();
                        // Name fallback order is in-group nickname, then nickname, then uid. For
                        // example, an empty in-group nickname and the nickname "Ann" give "Ann";
                        // if both are empty, the uid is shown.
                        if (TextUtils.isEmpty(nickname)) nickname = member.getNickname();
                        sheet.exclusiveMemberName = (!TextUtils.isEmpty(nickname)) ? nickname : member.getUser_uid();

                        Log.d("RedPacketSendSheet", "选中成员: uid=" + sheet.exclusiveMemberId + ", name=" + sheet.exclusiveMemberName);

                        if (sheet.exclusiveMemberText != null) {
                            sheet.exclusiveMemberText.setText(sheet.exclusiveMemberName);
                            // Opaque dark gray, replacing the label's hint color once a member is
                            // chosen.
                            sheet.exclusiveMemberText.setTextColor(0xFF333333);
                        }

                        if (sheet.exclusiveAvatar != null) {
                            // The avatar view is shown even when the member has no avatar file;
                            // the image is loaded only for a non-empty file name, with a 20 dp
                            // radius and the file name as cache signature.
                            sheet.exclusiveAvatar.setVisibility(View.VISIBLE);
                            try {
                                String avatarFile = member.getUserAvatarFileName();
                                if (avatarFile != null && !avatarFile.isEmpty()) {
                                    GroupAvatarLoader.loadImageWithContext(sheet.getContext(),
                                            sheet.exclusiveMemberId, avatarFile, sheet.exclusiveAvatar, 20,
                                            R.drawable.default_avatar_for_contact_40dp_21pxround, false);
                                }
                            } catch (Exception e) {
                                Log.e("RedPacketSendSheet", "加载头像失败", e);
                            }
                        }

                        // Dismisses only when the dialog exists and is showing.
                        if (sheet.dialog != null && sheet.dialog.isShowing()) {
                            sheet.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("RedPacketSendSheet", "选择成员处理失败", e);
                    }
                }
                break;
        }
    }
}
