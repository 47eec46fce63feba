package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.more.UserActivity;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;

/**
 * The OK button of a confirm dialog, by kind: 0 (QuoteClickListener) and 1 (ChatMessageClickListener)
 * resend a failed message through the chat adapter, 2 (BigFileViewerActivity) starts the background
 * download. Group info screens: 4 (GroupInfoActivity) and 6 (GroupInfoActivityV2) send a saved group
 * notice to all members, as a text message from the current user into the group chat (target = the
 * GroupInfoUpdateTask, value = the notice); 5 (GroupInfoActivityV2, target) removes the member
 * (value, a GroupMemberEntity) from the group (DappOpener 7 off the UI thread, 8 on it). 11 (UserActivity's
 * sex dialog) saves the sex that the "male" radio button (value) shows: "1" man, "0" woman.
 */
public final class ResendClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public ResendClickListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((QuoteClickListener) this.target).adapter.onMessageUpdated((Message) this.value);
                return;
            case 1:
                ((ChatMessageClickListener) this.target).adapter.onMessageUpdated((Message) this.value);
                return;
            case 2:
                ((BigFileViewerActivity) this.target).startDownload((BigFileDownloadManager) this.value);
                return;
            case 5: {
                GroupInfoActivityV2 activity = (GroupInfoActivityV2) this.target;
                GroupMemberEntity member = (GroupMemberEntity) this.value;
                // one row per removed member: group id, uid, nickname in the group
                ArrayList<String> row = new ArrayList<>();
                row.add(activity.groupInfo.getG_id());
                row.add(member.getUser_uid());
                row.add(member.getNickname_ingroup());
                ArrayList<ArrayList<String>> rows = new ArrayList<>();
                rows.add(row);
                new Thread(new DappOpener(activity, 7, rows, member)).start();
                return;
            }
            case 4:
            case 6: {
                GroupInfoUpdateTask task = (GroupInfoUpdateTask) this.target;
                GroupEntity group = kind == 4 ? ((GroupInfoActivity) task.activity).groupInfo
                        : ((GroupInfoActivityV2) task.activity).groupInfo;
                ShareHelper.sendQuoteText(task.activity, 2, group.getG_id(), group.getG_name(), (String) this.value, null, null, null);
                return;
            }
            case 11: {
                UserActivity a = (UserActivity) this.target;
                if (a.currentUser != null) {
                    new ProfileUpdateRequest(a).updateWithSex(1, a.currentUser.getNickname(),
                            ((RadioButton) this.value).isChecked() ? "1" : "0", a.currentUser.getUser_uid());
                }
                return;
            }
            default:
                return;
        }
    }
}
