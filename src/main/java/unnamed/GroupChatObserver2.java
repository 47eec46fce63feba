/*
 * Observer for the group chat screen whose update does one of two jobs, chosen by variant. Variant
 * 0 reads a two-element int array from the observable and uses its state to drive the prohibitText
 * label. Any other variant stops voice playback in the chat adapter, starts a new voice recording
 * into a temporary file named by timestamp, and then starts the voice timer. If recording fails,
 * the failure is caught: the screen releases the timer, logs the error and shows a warning toast.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import android.view.View;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

import java.util.Observable;
import java.util.Observer;

import life.dp.app.R;

public final class GroupChatObserver2 implements Observer {
    public final int variant;
    public final GroupChattingActivity activity;

    public GroupChatObserver2(GroupChattingActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object arg) {
        final GroupChattingActivity groupChattingActivity = this.activity;
        switch (this.variant) {
            case 0:
                int i3 = GroupChattingActivity.DEFAULT_FLAG;
                int[] payload = (int[]) arg;
                // Anything other than a two-element array is ignored, which also guarantees that
                // payload[1] exists in state 2.
                if (payload == null || payload.length != 2) {
                    return;
                }
                int state = payload[0];
                // State 0 shows the label with the fixed text "30". State 2 shows payload[1]. State 1
                // hides the label (8 is View.GONE) and shows a toast. Any other state does
                // nothing.
                if (state == 0) {
                    groupChattingActivity.prohibitText.setVisibility(View.VISIBLE);
                    groupChattingActivity.prohibitText.setText(String.valueOf(30));
                    return;
                } else if (state == 2) {
                    int value = payload[1];
                    // 0 is View.VISIBLE, so visibility is changed only when the label is not
                    // already shown.
                    if (groupChattingActivity.prohibitText.getVisibility() != 0) {
                        groupChattingActivity.prohibitText.setVisibility(View.VISIBLE);
                    }
                    groupChattingActivity.prohibitText.setText(String.valueOf(value));
                    return;
                } else if (state == 1) {
                    groupChattingActivity.prohibitText.setVisibility(View.GONE);
                    ImageUtils.showToast(groupChattingActivity, groupChattingActivity.getResString(R.string.bbs_send_message_prohibit_cancel), 0, WidgetUtils.ToastType.OK);
                    return;
                }
                return;
            default:
                // Playback is stopped before recording starts. Each step is skipped when the
                // adapter or its voicePlayHelper is null.
                ChatAdapter chattingAdapter = groupChattingActivity.chatAdapter;
                if (chattingAdapter != null) {
                    AlarmsProvider alarmsProvider = chattingAdapter.voicePlayHelper;
                    if (alarmsProvider != null) {
                        alarmsProvider.setMessage(null, true);
                        // The inner catch logs and rethrows, and the outer catch logs again and
                        // swallows the exception, so a failure to stop the player never prevents
                        // recording.
                        try {
                            ObserverHolder observerHolder = (ObserverHolder) alarmsProvider.tertiary;
                            try {
                                ((MediaPlayer) observerHolder.player).stop();
                            } catch (Exception e) {
                                Log.w("sk5", "stop()时出错了！", e);
                                throw e;
                            }
                        } catch (Exception e) {
                            Log.w("af4", e);
                        }
                    }
                }
                try {
                    groupChattingActivity.voiceRecorder = new AudioRecorder(groupChattingActivity);
                    // The file name is built from "temp_" plus System.currentTimeMillis(), turned
                    // into an AMR name by toAmrFileName and placed in the voice directory.
                    groupChattingActivity.voiceFilePath = VoiceFileUtils.getVoiceDirPathWithSlash() + VoiceFileUtils.toAmrFileName("temp_" + System.currentTimeMillis());
                    groupChattingActivity.voiceRecorder.startRecording(groupChattingActivity.voiceFilePath);
                    // The timer is created once and reused on later recordings; only start is
                    // called each time.
                    if (groupChattingActivity.voiceTimer == null) {
                        groupChattingActivity.voiceTimer = new VoiceRecorder(groupChattingActivity);
                    }
                    groupChattingActivity.voiceTimer.start(new MultiDispatcher(groupChattingActivity, 20));
                    return;
                } catch (Exception e) {
                    // On failure the timer is released if it exists, including one created earlier
                    // in this same attempt.
                    VoiceRecorder voiceRecorder = groupChattingActivity.voiceTimer;
                    if (voiceRecorder != null) {
                        voiceRecorder.release();
                    }
                    LogUtils.logError(e, new StringBuilder("按住说话-开始录音失败："), "GroupChattingActivity", e);
                    ImageUtils.showToast(groupChattingActivity, LocaleStrings.translate(groupChattingActivity, "chat_record_start_failed"), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
        }
    }
}
