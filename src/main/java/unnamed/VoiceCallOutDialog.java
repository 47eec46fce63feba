/*
 * Shows the outgoing voice-call screen for one friend: it rings while the request is pending and
 * tears down the call state when it closes. onCreate fills in the friend's name and avatar,
 * registers the request listener with P2PController, starts the optional ringtone and
 * CallStartTask, and installs this dialog's listeners on the IM message sender and on Analytics.
 * Every close path runs detachListeners and then release. dismiss and finishCall also cancel the
 * outgoing request and start CallFinishTask; endCall skips both.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.vc.core.P2PController;

import life.dp.app.R;

public class VoiceCallOutDialog extends Dialog {

    public static final int DEFAULT_STATE;

    public Activity activity = null; // 上下文activity

    public String friendUid = null;

    public TextView nickNameView = null;

    public ViewGroup endButton = null;

    public ImageView avatarView = null;
    public MediaPlayer mediaPlayer = null;

    /**
     * Set by the first cancelOutgoingRequest call, even if that call fails, so the cancel is sent
     * at most once per dialog.
     */
    public boolean cancelSent = false;

    public final ActivityListener eventReceiver = new ActivityListener(this, 5);

    public final UpdateDispatcher callStateListener = new UpdateDispatcher(this,18);



    /**
     * release cancels this timer and nulls it, so a second release skips it.
     */
    public PresenterHolder timeoutTimer = new PresenterHolder(this, false, 5);

    /**
     * Null until onCreate creates and registers it; detachListeners pauses it and onCreate
     * unpauses it.
     */
    public ReceiveEventForwarder requestListener = null;

    static {
        DEFAULT_STATE = 0;
    }

    public VoiceCallOutDialog(Activity a, String fUid) {
        super(a, R.style.voice_call_dialog);
        this.activity = a;
        this.friendUid = fUid;
    }

    /**
     * 释放资源
     */
    public final void release(boolean finishActivity, boolean lastCancelSent) {
        // When finishActivity is false, this also cancels the outgoing request and runs
        // CallFinishTask with lastCancelSent. When it is true, only the listener, timer and player
        // are released.
        P2PCallManager.getInstance(this.activity);

        // 注销回调
        P2PController.getInstance().unRegistryRequestEventListener(requestListener);
        Analytics.getInstance(activity.getApplicationContext()).clear();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // stop is inside the try because it can throw. The check after the catch then still
        // releases a player left behind.
        try {
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e) {
            Log.w("yy6", e);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (!finishActivity) {
            cancelOutgoingRequest("voice-out-finish");
            new CallFinishTask(this, lastCancelSent).execute();
        }
    }

    /**
     * The application context must be a MyApplication. This undoes what onCreate installed: it
     * clears the sender's eventHandler, removes eventReceiver from Analytics, and pauses
     * requestListener before release unregisters it.
     */
    public final void detachListeners() {
        int v = MyApplication.launchState;
        ((MyApplication) activity.getApplicationContext()).imManager.messageSender.eventHandler = null;
        Analytics.getInstance(activity.getApplicationContext()).removeListener(eventReceiver);
        if (requestListener != null) {
            requestListener.paused = true;
        }
    }



    /**
     * friendUid must parse as a long. A non-numeric or null uid makes parsing throw; the error is
     * logged, and cancelSent stays true, so there is no retry.
     */
    public final void cancelOutgoingRequest(String reason) {
        String sdkRequestKey = friendUid;
        if (cancelSent) {
            return;
        }
        cancelSent = true;
        try {
            P2PCallManager.safeCancelOutgoing(activity, Long.parseLong(sdkRequestKey), 1, reason);
        }
        catch (Exception e) {
            Log.w("yy6", DebugLogger.join(
                    "cancelOutgoingSdkRequest failed|reason=", reason, ",friendUid=", sdkRequestKey
            ), e);
        }
    }

    /**
     * Takes the nickname from nickNameView, so onCreate must have run first.
     */
    public void onCallEnded() {
        // The friend agreed: the voice call starts here as the calling side.
        activity.startActivity(RainbowAvVoiceCallActivity.createIntent(activity, friendUid, String.valueOf(nickNameView.getText()), false));
    }
    /**
     * Listeners are detached before release cancels the request, and super.dismiss closes the
     * window last.
     */
    public final void finishCall(boolean lastCancelSent) {
        detachListeners();
        release(false, lastCancelSent);
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // Every dismiss call goes through finishCall with lastCancelSent set to true.
        finishCall(true);
    }


    /**
     * Closes without cancelling the outgoing request and without starting CallFinishTask.
     */
    public final void endCall() {
        detachListeners();
        release(true, false);
        super.dismiss();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voice_call_out_dialog);
        LocaleStrings.translateView(activity, findViewById(android.R.id.content));
        // 禁止点击屏幕关闭
        this.setCanceledOnTouchOutside(false);
        // 昵称
        this.nickNameView = findViewById(R.id.chatting_real_time_voice_request_out_dialog_nickNameView);
        this.endButton = findViewById(R.id.chatting_real_time_voice_request_out_dialog_end_btn);
        this.avatarView = findViewById(R.id.chatting_real_time_voice_request_out_dialog_target_avatarView);
        ImageView bgview = findViewById(R.id.voip_blur_background);
        TextView statusMsg = findViewById(R.id.voipcall_status_msg);
        if (statusMsg != null) {
            statusMsg.setText(LocaleStrings.translate(activity, "voip_voice_calling_status"));
        }

        // -begin 初始化布局，有的即刻赋值
        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(this.friendUid);
        String friendNickname = WindowHelper.getDisplayName(friend, this.friendUid);
        this.nickNameView.setText((CharSequence)friendNickname);
        WindowHelper.loadAvatar(activity, friend, this.friendUid, avatarView, bgview);

        // 注册回调
        this.requestListener = new ReceiveEventForwarder();
        P2PCallManager.getInstance(this.activity);
        P2PController.getInstance().registryRequestEventListener(requestListener);

        // The looping ringtone plays only when the stored flag is true. Otherwise mediaPlayer
        // stays null and release skips it.
        if (LoginInfoStore.getBoolean(activity, "__app_m_t__")) {
            mediaPlayer = CallbackDispatcher.getInstance(activity).createPlayer(R.raw.audio_calling2);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } else {
            mediaPlayer = null;
        }
        new CallStartTask( this,4).execute();

        // end 初始化布局，有的即刻赋值
        endButton.setOnClickListener(new DispatchClickListener(this,18));
        try {
            getWindow().setFlags(512, 512);
            WindowHelper.setTransparent(getWindow());
        } catch (Exception e) {
            Log.w("yy6", e);
        }
        int n = MyApplication.launchState;
        MyApplication baseApplication = (MyApplication)activity.getApplicationContext();
        // Replaces any handler set earlier; detachListeners later sets this back to null.
        baseApplication.imManager.messageSender.eventHandler = this.callStateListener;
        Analytics.getInstance(activity.getApplicationContext()).addListener(eventReceiver);
        if (requestListener!= null) {
            this.requestListener.paused = false;
        }


    }



}
