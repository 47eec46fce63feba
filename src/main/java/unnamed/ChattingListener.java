/*
 * Observer whose mode picks how it reacts to events on the given FriendChattingActivity. Mode 0
 * stops any voice message playback and starts recording a new voice clip, mode 1 opens the
 * outgoing video call screen, and any other mode opens the voice call dialog. Both call paths
 * first check for an active real-time voice session and show an alert instead if one is running.
 * All the state it reads or writes lives on the activity.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.Observable;
import java.util.Observer;

import life.dp.app.R;

public final class ChattingListener implements Observer {
    public final int mode;
    public final FriendChattingActivity activity;

    public ChattingListener(FriendChattingActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        switch (this.mode) {
            case 0:
                // Stop any voice message that is playing before recording starts.
                ChatAdapter messageAdapter = this.activity.messageAdapter;
                if (messageAdapter != null) {
                    AlarmsProvider playbackManager = messageAdapter.voicePlayHelper;
                    if (playbackManager != null) {
                        playbackManager.setMessage(null, true);
                        try {
                            // A failure to stop the player is logged, rethrown to the outer catch
                            // and logged again, so recording still starts afterwards.
                            ObserverHolder playerHolder = (ObserverHolder) playbackManager.tertiary;
                            try {
                                ((MediaPlayer) playerHolder.player).stop();
                            } catch (Exception e) {
                                Log.w("", "", e);
                                throw e;
                            }
                        } catch (Exception e) {
                            Log.w("", e);
                        }
                    }
                }
                try {
                    this.activity.voiceRecorder = new AudioRecorder(this.activity);
                    // The temp file name comes from the current time in milliseconds, so each
                    // press gets a new path in the voice directory.
                    this.activity.recordFilePath = VoiceFileUtils.getVoiceDirPathWithSlash() + VoiceFileUtils.toAmrFileName("temp_" + System.currentTimeMillis());
                    this.activity.voiceRecorder.startRecording(this.activity.recordFilePath);
                    // voicePlayer is created once and reused across presses, while the recorder is
                    // replaced on each press.
                    if (this.activity.voicePlayer == null) {
                        this.activity.voicePlayer = new VoiceRecorder(this.activity);
                    }
                    this.activity.voicePlayer.start(new ActivityCallback(this.activity, 20));
                } catch (Exception e) {
                    // On any start failure an existing voicePlayer is stopped and the user sees a
                    // warning toast.
                    if (this.activity.voicePlayer != null) {
                        this.activity.voicePlayer.stop();
                    }
                    LogUtils.logError(e, new StringBuilder("按住说话-开始录音失败："), "FriendChattingActivity", e);
                    ImageUtils.showToast(this.activity, LocaleStrings.translate(this.activity, "chat_record_start_failed"), 0, WidgetUtils.ToastType.WARN);
                }
                return;
            case 1:

                // A call may start only when there is no call manager or no real-time voice
                // session is active; otherwise the alert below is shown.
                if (this.activity.realTimeCallManager == null || !RealTimeVoiceWrapper.active) {
                    String friendUid = this.activity.friendId;
                    String.valueOf(this.activity.nickNameView.getText());
                    Intent intent = new Intent(this.activity, VideoCallOutActivity.class);
                    // The extra is added only when the uid is non-null.
                    if (friendUid != null) {
                        intent.putExtra("__friendUIDForInit__", friendUid);
                    }
                    this.activity.startActivity(intent);
                    return;
                }
                VariantHolder variantHolder = new VariantHolder(this.activity);
                ((AlertParams) variantHolder.value).title = this.activity.getResString(R.string.general_faild);
                ((AlertParams) variantHolder.value).message = this.activity.getResString(R.string.real_time_chat_request_at_real_time_voice_chating_for_source);
                variantHolder.setPositiveButton(this.activity.getResString(R.string.general_got_it), null);
                variantHolder.showDialog();
                return;
            default:

                int i = FriendChattingActivity.defaultFlag;
                // The friend lookup runs before the busy check; a friend missing from the roster
                // gets an invalid-data toast instead of the dialog.
                UserEntity user = MyApplication.sInstance.imManager.heartbeatManager.getFriend(this.activity.friendId);
                if (this.activity.realTimeCallManager == null || !RealTimeVoiceWrapper.active) {
                    if (user != null) {
                        new VoiceCallOutDialog(this.activity, this.activity.friendId).show();
                        return;
                    } else {
                        ImageUtils.showToast(this.activity, this.activity.getResString(R.string.general_invalid_data), 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                }
                VariantHolder variantHolder2 = new VariantHolder(this.activity);
                ((AlertParams) variantHolder2.value).title = this.activity.getResString(R.string.general_faild);
                ((AlertParams) variantHolder2.value).message = this.activity.getResString(R.string.real_time_chat_request_at_real_time_voice_chating_for_source);
                variantHolder2.setPositiveButton(this.activity.getResString(R.string.general_got_it), null);
                variantHolder2.showDialog();
                return;
        }
    }
}
