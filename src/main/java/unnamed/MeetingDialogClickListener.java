/*
 * Handles clicks in a meeting creation dialog, with kind choosing the action. Kind 0 opens a date
 * picker and kind 1 a 24-hour time picker, both seeded from the binding's calendar; kind 2
 * dismisses the dialog. Any other value validates the form and queues a CreateMeetingTask on the
 * MeetingManager executor. Each failed check shows a short toast and returns before the button or
 * manager is touched.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

public final class MeetingDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewHolderBinding owner;

    public MeetingDialogClickListener(ViewHolderBinding viewHolderBinding, int i) {
        this.kind = i;
        this.owner = viewHolderBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        final ViewHolderBinding viewHolderBinding = this.owner;
        switch (i) {
            case 0:
                DatePickerDialog dialog = new DatePickerDialog(viewHolderBinding.context, new DatePickerDialogListener(viewHolderBinding), viewHolderBinding.calendar.get(1), viewHolderBinding.calendar.get(2), viewHolderBinding.calendar.get(5));
                // The earliest pickable date is one second before now, so past days cannot be
                // chosen.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
                return;
            case 1:
                new TimePickerDialog(viewHolderBinding.context, new BindingTimeSetListener(viewHolderBinding), viewHolderBinding.calendar.get(11), viewHolderBinding.calendar.get(12), true).show();
                return;
            case 2:
                viewHolderBinding.dismiss();
                return;
            default:
                final Context context = viewHolderBinding.context;
                String nameText = LogUtils.getText(viewHolderBinding.nameInput);
                final String meetingName = nameText;
                if (nameText.isEmpty()) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u4f1a\u8bae\u540d\u79f0", 0).show();
                    return;
                }
                final String meetingDescription = LogUtils.getText(viewHolderBinding.descriptionInput);
                final long timeInMillis = viewHolderBinding.calendar.getTimeInMillis();
                // The spinner position indexes optionValues, so the two must list options in the
                // same order.
                final int selectedValue = viewHolderBinding.optionValues[viewHolderBinding.optionSpinner.getSelectedItemPosition()];
                final boolean isChecked = viewHolderBinding.passwordToggle.isChecked();
                // A password is read only when the toggle is on; otherwise null is passed to the
                // task.
                final String password = isChecked ? LogUtils.getText(viewHolderBinding.passwordInput) : null;
                if (isChecked && (password == null || password.isEmpty())) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u4f1a\u8bae\u5bc6\u7801", 0).show();
                    return;
                } else if (timeInMillis < System.currentTimeMillis()) {
                    // Checked after the name and password, against the clock at click time, so a
                    // start time one minute in the past is refused even if it was valid when
                    // picked.
                    Toast.makeText(context, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4", 0).show();
                    return;
                } else {
                    UserEntity userEntity = null;
                    // Any exception while reaching the application's imManager leaves userEntity
                    // null, which the next check turns into a toast instead of a crash.
                    try {
                        int state = MyApplication.launchState;
                        userEntity = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userEntity == null) {
                        Toast.makeText(context, "\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25", 0).show();
                        return;
                    }
                    final String user_uid = userEntity.getUser_uid();
                    String nickname = userEntity.getNickname();
                    // A missing or empty nickname falls back to DebugLogger.concat of a fixed
                    // prefix and the user id.
                    if (nickname == null || nickname.isEmpty()) {
                        nickname = DebugLogger.concat("\u7528\u6237", user_uid);
                    }
                    final String hostName = nickname;
                    String avatar = AvatarHelper.getAvatarUrl(user_uid);
                    LogUtils.log(DebugLogger.concatParts("Creating meeting - hostId: ", user_uid, ", hostName: ", hostName, ", hostAvatar: "), avatar, "CreateMeetingDialog");
                    // The button is disabled and relabeled before the task is submitted, which
                    // keeps a second tap from starting another creation while the first one runs.
                    viewHolderBinding.createButton.setEnabled(false);
                    viewHolderBinding.createButton.setText("\u521b\u5efa\u4e2d...");
                    MeetingManager meetingManager = MeetingManager.getInstance(context);
                    // The binding, wrapped in a RecyclableHolder with kind 13, is handed to the
                    // task as its last argument. The task runs on the manager's executor rather
                    // than the click thread.
                    RecyclableHolder action = new RecyclableHolder(viewHolderBinding, 13);
                    meetingManager.executor.execute(new CreateMeetingTask(meetingManager, meetingName, meetingDescription, user_uid, hostName, avatar, timeInMillis, selectedValue, isChecked, password, action));
                    return;
                }
        }
    }
}
