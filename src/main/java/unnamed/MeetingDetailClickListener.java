/*
 * Handles button clicks on a meeting detail screen, with one listener instance per button chosen
 * by the action code given at construction. Each click reads the activity's meetingInfo at click
 * time. Depending on the code, it closes the screen, opens a share chooser with an invitation
 * text, shows a delete confirmation dialog, copies the meeting ID to the clipboard, or joins the
 * meeting. Joining a meeting that needs a password goes through a password dialog whose confirm
 * button hands the input field and dialog to an InputActionListener; deletion uses the same
 * listener type with no input field.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import life.dp.app.R;

public final class MeetingDetailClickListener implements View.OnClickListener {
        public final int action; // 0=back, 1=share, 2=delete, 3=copy, otherwise join
        public final MeetingDetailActivity activity;
        
        /**
         * The action is fixed per instance, so a button keeps the same behavior for the listener's
         * whole lifetime.
         */
        public MeetingDetailClickListener(MeetingDetailActivity activity, int action) {
            this.action = action;
            this.activity = activity;
        }
        
        @Override
        public final void onClick(View v) {
            int action = this.action;
            MeetingDetailActivity activity = this.activity;
            switch (action) {
                case 0: { // back
                    int flags = MeetingDetailActivity.DEFAULT_VALUE;
                    activity.finish();
                    return;
                }
                    
                case 1: // share
                    // Share does nothing while no meeting info is loaded.
                    if (activity.meetingInfo != null) {
                        StringBuilder shareContent = new StringBuilder("📅 邀请你加入会议\n\n会议名称：");
                        shareContent.append(activity.meetingInfo.getMeetingName());
                        shareContent.append("\n会议ID：");
                        shareContent.append(activity.meetingInfo.getMeetingId());
                        shareContent.append("\n开始时间：");
                        // The start time is read as epoch milliseconds and formatted in the
                        // device's default locale as year, month and day followed by 24-hour time,
                        // such as 14:05.
                        shareContent.append(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
                                .format(new Date(activity.meetingInfo.getStartTime())));
                        shareContent.append("\n会议时长：");
                        // The duration is appended as a bare number followed by the minutes unit
                        // in the text.
                        shareContent.append(activity.meetingInfo.getDuration());
                        shareContent.append("分钟\n主持人：");
                        shareContent.append(activity.meetingInfo.getHostName());
                        shareContent.append("\n");
                        
                        // A password note is added only for protected meetings; the shown code
                        // never puts a password itself into the shared text.
                        if (activity.meetingInfo.isRequirePassword()) {
                            shareContent.append("\n🔒 该会议需要密码才能加入");
                        }
                        
                        StringBuilder fullContent = shareContent.append("\n\n使用会议ID加入或联系主持人获取会议链接。");
                        
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "会议邀请：" + activity.meetingInfo.getMeetingName());
                        shareIntent.putExtra(Intent.EXTRA_TEXT, fullContent.toString());
                        
                        // Wrapping the intent in a chooser lets the user pick the target app each
                        // time.
                        activity.startActivity(Intent.createChooser(shareIntent, "分享会议"));
                    }
                    return;
                    
                case 2: { // delete
                    int flags = MeetingDetailActivity.DEFAULT_VALUE;
                    // The layout is inflated with a null parent because the dialog supplies the
                    // container; the message names the meeting and warns that deletion cannot be
                    // undone.
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_confirm_delete, null);
                    TextView messageView = (TextView) dialogView.findViewById(R.id.tv_message);
                    Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                    Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
                    messageView.setText("确定要删除「" + activity.meetingInfo.getMeetingName() + "」吗？此操作无法撤销。");
                    AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                    if (dialog.getWindow() != null) {
                        // A transparent window background means only the inflated layout is drawn,
                        // without the default dialog background behind it.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
                    // Confirm passes action code 4 and no input field, and cancel gets a
                    // DismissClickListener with code 0.
                    confirmButton.setOnClickListener(new InputActionListener(activity, 4, null, dialog));
                    dialog.show();
                    if (dialog.getWindow() != null) {
                        // Sets the window width to 85% of the display width, truncated to an int
                        // (1080 px gives 918), and the height to wrap content (-2).
                        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), -2);
                    }
                    return;
                }
                    
                case 3: // copy meeting id
                    // Copy is skipped while no meeting info is loaded; the clip label and the
                    // toast text are fixed strings.
                    if (activity.meetingInfo != null) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("会议ID", activity.meetingInfo.getMeetingId()));
                        Toast.makeText(activity, "会议ID已复制", Toast.LENGTH_SHORT).show();
                    }
                    return;
                    
                default: { // join
                    MeetingInfo meetingInfo = activity.meetingInfo;
                    // Join is ignored while meetingInfo is null.
                    if (meetingInfo != null) {
                        if (meetingInfo.isRequirePassword()) {
                            // 需要密码，显示密码输入对话框
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_meeting_password, null);
                            EditText passwordInput = (EditText) dialogView.findViewById(R.id.et_password);
                            Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                            Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
                            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
                            // Confirm receives action code 2 together with the password field and
                            // the dialog, unlike deletion, which passes no field; cancel uses a
                            // DismissClickListener with code 1.
                            confirmButton.setOnClickListener(new InputActionListener(activity, 2, passwordInput, dialog));
                            dialog.show();
                            if (dialog.getWindow() != null) {
                                // Same sizing as the delete dialog: 85% of the display width and
                                // wrap-content height.
                                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85), -2);
                            }
                        } else {
                            // 直接加入
                            activity.joinMeeting();
                        }
                    }
                    return;
                }
            }
        }
    }
