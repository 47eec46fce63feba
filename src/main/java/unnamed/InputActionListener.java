/*
 * Each click goes by kind to one of three meeting dialogs; activity is cast to the screen that
 * kind belongs to, and the typed text is read from input. A rejected entry shows a toast and
 * leaves the dialog open for another try; the delete itself runs on MeetingManager's executor, not
 * on the main thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * Confirm buttons of the meeting dialogs. Kind 2 (detail screen) joins once the typed password
 * matches the meeting's; kind 3 (meeting list) opens the meeting whose number was typed; kind 4
 * (detail screen) deletes the meeting on the server. Each closes its dialog when it goes ahead.
 */
public final class InputActionListener implements View.OnClickListener {
    public final Object activity;
    public final int kind;
    public final EditText input;
    public final DialogInterface dialog;

    public InputActionListener(Object activity, int kind, EditText input, DialogInterface dialog) {
        this.activity = activity;
        this.kind = kind;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 2 and 3 takes the delete branch.
        switch (kind) {
            case 2: {
                MeetingDetailActivity detail = (MeetingDetailActivity) activity;
                MeetingInfo info = detail.meetingInfo;
                String typed = LogUtils.getText(input);
                // A meeting not yet loaded, or one without a password, never matches; otherwise
                // the comparison is exact, so case and spaces count.
                if (info == null || info.getPassword() == null || !info.getPassword().equals(typed)) {
                    Toast.makeText(detail, "会议密码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                detail.joinMeeting();
                return;
            }
            case 3: {
                android.app.Activity list = (android.app.Activity) activity;
                // Spaces are dropped before the check, so "1234 5678" is tried as "12345678".
                String meetingId = LogUtils.getText(input).replace(" ", "");
                if (!MeetingMessage.isValidMeetingId(meetingId)) {
                    Toast.makeText(list, "请输入8位会议号", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                Intent intent = new Intent(list, MeetingDetailActivity.class);
                intent.putExtra("meeting_id", meetingId);
                list.startActivity(intent);
                return;
            }
            default: {
                MeetingDetailActivity detail = (MeetingDetailActivity) activity;
                // The dialog closes before the null check, so it goes away even when the meeting
                // was never loaded and nothing is sent.
                dialog.dismiss();
                if (detail.meetingInfo == null) {
                    return;
                }
                UserEntity user = detail.getCurrentUser();
                MeetingManager manager = MeetingManager.getInstance(detail);
                // The answer comes back through MeetingDetailCallback kind 18, and the uid passed
                // is null when there is no current user.
                manager.executor.execute(new MultiTaskRunnable3(manager, detail.meetingInfo.getMeetingId(),
                        user == null ? null : user.getUser_uid(), new MeetingDetailCallback(detail, 18), 18));
                return;
            }
        }
    }
}
