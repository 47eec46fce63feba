/*
 * Dialog for an incoming voice call from one friend, shown within a chat activity. onCreate fills
 * the caller's name and avatar, may start a looping ringtone and announces the call through
 * Analytics. It also wires the two buttons and registers callEventHandler as the message sender's
 * videoHandler, plus onlineStatusListener on Analytics. Closing goes through dismiss, which
 * rejects the call, or dismissAccepted, which does not. Both undo those registrations, run
 * finishCall and then close the window.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

public final class VoiceCallIncomingDialog extends BaseDialog {
    /**
     * Static, so it is shared by every instance; it is set true in onCreate and false in
     * finishCall.
     */
    public static boolean isShowing;
    public TextView nicknameView = null;
    public ViewGroup rejectButton = null;
    public ViewGroup acceptButton = null;
    public ImageView avatarView = null;
    public FriendChattingActivity chattingActivity = null;
    public MediaPlayer ringtonePlayer = null;
    /**
     * Guards rejectIncomingRequest so at most one reject is attempted per dialog.
     */
    public boolean rejectSent = false;
    public final String callId;
    public String friendUid = null;
    public boolean dismissed = false;
    public boolean acceptClicked = false;
    public ActivityListener onlineStatusListener = new ActivityListener(this, 4);
    public ActivityCallback callEventHandler = new ActivityCallback(this, 6);
    public PresenterHolder timeoutTimer = new PresenterHolder(this, false, 4);
    public final VoiceChatInviteHandler inviteHandler;

    public VoiceCallIncomingDialog(VoiceChatInviteHandler voiceChatInviteHandler, FriendChattingActivity friendChattingActivity, String friendUid, String callId) {
        super(friendChattingActivity, R.style.voice_call_dialog);
        this.inviteHandler = voiceChatInviteHandler;
        this.callId = callId;
        this.chattingActivity = friendChattingActivity;
        this.friendUid = friendUid;
    }

    @Override
    public final void dismiss() {
        Context context = this.chattingActivity;
        int marker = MyApplication.launchState;
        ((MyApplication) context.getApplicationContext()).imManager.messageSender.videoHandler = null;
        Analytics.getInstance(context.getApplicationContext()).removeListener(this.onlineStatusListener);
        // Passing false makes finishCall send the reject and start IncomingCallTask.
        finishCall(false);
        super.dismiss();
    }

    /**
     * Each resource is cleared after release, so a repeated call skips the timer and the ringtone.
     * A true finishNotSendReject skips the reject and the task.
     */
    public final void finishCall(boolean finishNotSendReject) {
        PresenterHolder presenterHolder = this.timeoutTimer;
        if (presenterHolder != null) {
            presenterHolder.cancel();
            this.timeoutTimer = null;
        }
        Analytics.getInstance(this.chattingActivity.getApplicationContext()).clear();
        try {
            MediaPlayer player = this.ringtonePlayer;
            if (player != null) {
                // The field is cleared before stop, so a later call never touches this player
                // again, and finally still releases it when stop throws.
                this.ringtonePlayer = null;
                try {
                    player.stop();
                } finally {
                    player.release();
                }
            }
        } catch (Exception e) {
            Log.w("ce4", e);
        }
        // dismiss passes false here, while dismissAccepted passes true.
        if (!finishNotSendReject) {
            rejectIncomingRequest("voice-in-finish");
            new IncomingCallTask(this, 3).execute();
        }
        System.out.println("DDDDDDDDDDDD_finish时finishNotSendReject？" + finishNotSendReject);
        isShowing = false;
    }

    public final void dismissAccepted() {
        Context context = this.chattingActivity;
        int marker = MyApplication.launchState;
        ((MyApplication) context.getApplicationContext()).imManager.messageSender.videoHandler = null;
        Analytics.getInstance(context.getApplicationContext()).removeListener(this.onlineStatusListener);
        finishCall(true);
        super.dismiss();
    }

    /**
     * If the friend is offline, only a toast appears and the dialog stays open. Otherwise
     * acceptance loads the profile with the accepted marker text, and refusal dismisses with a
     * reject.
     */
    public final void respondToCall(boolean accepted) {
        Context context = this.chattingActivity;
        int marker = MyApplication.launchState;
        UserEntity localUserInfoByUid = ((MyApplication) context.getApplicationContext()).imManager.heartbeatManager.getFriend(this.friendUid);
        String str = accepted ? "[Accepted.]" : "[Refused.]";
        if (!localUserInfoByUid.isOnline()) {
            ImageUtils.showToast(context, LocaleStrings.formatText(context, "voip_peer_offline_format", String.valueOf(this.nicknameView.getText())), 0, WidgetUtils.ToastType.INFO);
        } else if (accepted) {
            new ProfileLoader(this, str).load();
        } else {
            dismiss();
        }
    }

    public final void rejectIncomingRequest(String str) {
        String str2 = this.friendUid;
        if (this.rejectSent) {
            return;
        }
        // The flag is set before the attempt, so a failed reject is logged and not retried.
        this.rejectSent = true;
        try {
            // friendUid must parse as a long; a non-numeric uid throws inside the try and is only
            // logged.
            P2PCallManager.safeRejectIncoming(this.chattingActivity, Long.parseLong(str2), 1, str);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("rejectIncomingSdkRequest failed|reason=");
            sb.append(str);
            sb.append(",friendUid=");
            sb.append(str2);
            Log.w("ce4", sb.toString(), e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isShowing = true;
        String str = this.friendUid;
        setContentView(R.layout.voice_call_come_dialog);
        Context context = this.chattingActivity;
        // Translates the inflated view tree with the activity's context before any text below is
        // set.
        LocaleStrings.translateView(context, findViewById(android.R.id.content));
        setCanceledOnTouchOutside(false);
        this.nicknameView = (TextView) findViewById(R.id.chatting_real_time_voice_request_come_dialog_nickNameView);
        this.rejectButton = (ViewGroup) findViewById(R.id.chatting_real_time_voice_request_come_dialog_rejectBtn);
        this.acceptButton = (ViewGroup) findViewById(R.id.chatting_real_time_voice_request_come_dialog_acceptBtn);
        this.avatarView = (ImageView) findViewById(R.id.chatting_real_time_voice_request_come_dialog_target_avatarView);
        ImageView imageView = (ImageView) findViewById(R.id.voip_blur_background);
        TextView textView = (TextView) findViewById(R.id.voipcall_status_msg);
        if (textView != null) {
            // The status line may be missing from the layout, hence the null check.
            textView.setText(LocaleStrings.translate(context, "voip_voice_invite_status"));
        }
        UserEntity localUserInfoByUid = MyApplication.sInstance.imManager.heartbeatManager.getFriend(str);
        this.nicknameView.setText(WindowHelper.getDisplayName(localUserInfoByUid, str));
        WindowHelper.loadAvatar(this.chattingActivity, localUserInfoByUid, str, this.avatarView, imageView);
        MediaPlayer player;
        // The ringtone plays only when the stored boolean under this key is true; otherwise
        // ringtonePlayer stays null and finishCall has nothing to stop.
        if (LoginInfoStore.getBoolean(context, "__app_m_t__")) {
            player = CallbackDispatcher.getInstance(context).createPlayer(R.raw.audio_calling2);
            player.setLooping(true);
            player.start();
        } else {
            player = null;
        }
        this.ringtonePlayer = player;
        Analytics analytics = Analytics.getInstance(context.getApplicationContext());
        String displayName;
        // Unlike the lookup above, this one falls back to the raw uid if getting the display name
        // throws.
        try {
            displayName = WindowHelper.getDisplayName(MyApplication.sInstance.imManager.heartbeatManager.getFriend(str), str);
        } catch (Exception e) {
            displayName = str;
        }
        analytics.showCall(str, displayName, false);
        // Listener variant 0 goes to the reject button and variant 1 to the accept button.
        this.rejectButton.setOnClickListener(new VoipClickListener(this, 0));
        this.acceptButton.setOnClickListener(new VoipClickListener(this, 1));
        try {
            // 512 is FLAG_LAYOUT_NO_LIMITS; if these window changes fail, the failure is logged
            // and setup carries on.
            getWindow().setFlags(512, 512);
            WindowHelper.setTransparent(getWindow());
        } catch (Exception e) {
            Log.w("ce4", e);
        }
        int marker = MyApplication.launchState;
        ((MyApplication) context.getApplicationContext()).imManager.messageSender.videoHandler = this.callEventHandler;
        Analytics.getInstance(context.getApplicationContext()).addListener(this.onlineStatusListener);
    }

    @Override
    public final void show() {
        // The RECORD_AUDIO permission request comes after the super call, so the dialog is already
        // showing when the request runs.
        super.show();
        ActivityCallback callEventListener = new ActivityCallback(this, 8);
        PermissionHelper.requestPermissions(this.chattingActivity, null, callEventListener, true, android.Manifest.permission.RECORD_AUDIO);
    }
}
