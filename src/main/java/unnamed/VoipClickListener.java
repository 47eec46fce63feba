/*
 * Click handler for the incoming voice call dialog whose behaviour depends on action. Action 0
 * rejects: it dismisses the dialog and sends a call record to the friend. Any other action accepts
 * once: it disables both buttons, starts an accept task on a new thread when the local user and
 * friend are known, stops the ringtone, shows a connecting toast and requests the microphone
 * permission.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.UserEntity;

import android.media.MediaPlayer;

public final class VoipClickListener implements View.OnClickListener {

    public final int action;
    public final VoiceCallIncomingDialog dialog;

    public VoipClickListener(VoiceCallIncomingDialog voiceCallIncomingDialog, int action) {
        this.action = action;
        this.dialog = voiceCallIncomingDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VoiceCallIncomingDialog dialog = this.dialog;
        switch (action) {
            case 0:
                // reject the incoming call
                dialog.dismiss();
                // The record is sent through the application instance, since the dialog is already
                // dismissed at this point.
                ShareHelper.sendVoipRecord(MyApplication.sInstance, dialog.friendUid, new VoipRecordMeta(0, 1));
                return;
            default: {
                // accept the incoming call, ignoring repeated clicks
                Context context = dialog.chattingActivity;
                String friendUid = dialog.friendUid;
                // A second accept click only logs the friend id, so the accept steps run once per
                // dialog.
                if (dialog.acceptClicked) {
                    LogUtils.logWithValue("\u5ffd\u7565\u91cd\u590d\u8bed\u97f3\u63a5\u542c\u70b9\u51fb\uff0cfriendUID=", friendUid, "ce4");
                } else {
                    dialog.acceptClicked = true;
                    // Disabling both buttons also blocks a reject after accept has started.
                    dialog.acceptButton.setEnabled(false);
                    dialog.rejectButton.setEnabled(false);
                    UserEntity localUser = null;
                    // A failure reading the current user leaves localUser null, which skips the
                    // accept task but keeps the rest of the accept flow.
                    try {
                        localUser = MyApplication.sInstance.imManager.currentUser;
                    } catch (Exception e) {
                        // local user not available; the accept notice is skipped
                    }
                    if (friendUid != null && localUser != null) {
                        // The task runs on a thread named md-mt62.
                        new Thread(new AcceptCallTask(localUser, friendUid), "md-mt62").start();
                    }
                    ImageUtils.showToast(context, LocaleStrings.translate(context, "voip_connecting_status"), 0,
                            WidgetUtils.ToastType.INFO);
                    MediaPlayer alertPlayer = dialog.ringtonePlayer;
                    if (alertPlayer != null) {
                        // The ringtone is stopped only if a player exists.
                        alertPlayer.stop();
                    }
                    // Two ActivityCallback objects with codes 9 and 8 go to the permission request
                    // for RECORD_AUDIO, after which the accept button's parent is hidden.
                    PermissionHelper.requestPermissions(dialog.chattingActivity, new ActivityCallback(dialog, 9), new ActivityCallback(dialog, 8), true, android.Manifest.permission.RECORD_AUDIO);
                    ((View) dialog.acceptButton.getParent()).setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
