/*
 * One click listener shared by several meeting-list buttons, with kind choosing the action: 0
 * finishes the activity, 1 and 3 open the duration picker, 2 creates a quick meeting hosted by the
 * current user, and any other kind opens a dialog to join a meeting by id. The quick meeting task
 * is built here and run on the activity's MeetingManager executor, with a CallbackDispatcher bound
 * to the activity receiving the outcome.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

public final class MeetingListClickListener implements View.OnClickListener {
    public final int kind;
    public final MeetingListActivity activity;

    public MeetingListClickListener(MeetingListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MeetingListActivity activity = this.activity;

        switch (i) {
            case 0:
                int i2 = MeetingListActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            case 1:
                int i3 = MeetingListActivity.DEFAULT_VALUE;
                activity.showDurationPicker();
                return;
            case 2:
                int i4 = MeetingListActivity.DEFAULT_VALUE;
                final UserEntity entity = activity.getCurrentUser();
                // Without a current user only a toast saying the user info could not be fetched is
                // shown, and nothing is created.
                if (entity == null) {
                    Toast.makeText(activity, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    final String userUid = entity.getUser_uid();
                    String nickname = entity.getNickname();
                    // A null or empty nickname falls back to a name joined by DebugLogger.join
                    // from the Chinese word for "user" and the uid.
                    final String userName = nickname != null && !nickname.isEmpty() ? nickname : DebugLogger.join("用户", userUid);
                    final String avatarUrl = AvatarHelper.getAvatarUrl(userUid);
                    LogUtils.debug(DebugLogger.concatAll("Quick meeting - hostId: ", userUid, ", hostName: ", userName, ", hostAvatar: "), avatarUrl, "MeetingListActivity");
                    // Toast telling the user the meeting is being created, shown before the task
                    // is queued.
                    Toast.makeText(activity, "正在创建会议...", Toast.LENGTH_SHORT).show();
                    MeetingManager meetingManager = activity.meetingManager;
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(activity, 1);
                    // Throws NullPointerException here if the activity has no meetingManager,
                    // before any task is built.
                    meetingManager.getClass();
                    // Title is the display name followed by the Chinese for "'s meeting".
                    String title = DebugLogger.concat(userName, "的会议");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Arguments are the title, the Chinese description "quick meeting", the host
                    // id, name and avatar, the current time, 60, false, null and the dispatcher.
                    meetingManager.executor.execute(new CreateMeetingTask(meetingManager, title, "快速会议", userUid, userName, avatarUrl, currentTimeMillis, 60, false, null, callbackDispatcher));
                }
                return;
            case 3:
                int i5 = MeetingListActivity.DEFAULT_VALUE;
                activity.showDurationPicker();
                return;
            default:
                int i6 = MeetingListActivity.DEFAULT_VALUE;
                // Inflated with a null root, so the view takes its size from the dialog window set
                // below.
                View joinMeetingDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_join_meeting, null);
                EditText meetingIdInput = joinMeetingDialogView.findViewById(R.id.et_meeting_id);
                final Button cancelButton = joinMeetingDialogView.findViewById(R.id.btn_cancel);
                final Button joinButton = joinMeetingDialogView.findViewById(R.id.btn_join);
                final AlertDialog joinMeetingDialog = new AlertDialog.Builder(activity)
                        .setView(joinMeetingDialogView)
                        .create();
                if (joinMeetingDialog.getWindow() != null) {
                    // Transparent window background so only the inflated layout's own background
                    // shows.
                    joinMeetingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Cancel dismisses the dialog; join hands the id field and the dialog to an
                // InputActionListener of kind 3.
                cancelButton.setOnClickListener(new DismissClickListener(joinMeetingDialog, 2));
                joinButton.setOnClickListener(new InputActionListener(activity, 3, meetingIdInput, joinMeetingDialog));
                joinMeetingDialog.show();
                if (joinMeetingDialog.getWindow() != null) {
                    // Width is 90% of the screen width, truncated, e.g. 1080 px gives 972 px, and
                    // is set only once the dialog is shown.
                    int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
                    joinMeetingDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }
        }
    }
}
