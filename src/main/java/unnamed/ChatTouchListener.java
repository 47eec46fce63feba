/*
 * Handles touches on the chat screen for one FriendChattingActivity, with the behaviour chosen by
 * kind. The non-zero path runs a press, move and release cycle on the hold-to-talk button. Down
 * requests the audio permission, move tracks whether the finger is in a cancel zone, up either
 * cancels or stops and sends the recording, and cancel resets the button. The activity's
 * recordState field carries the last zone from one event to the next.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

import java.io.File;

/**
 * Touch handling for the chat screen: kind 0 closes the keyboard and panels,
 * any other kind drives the hold-to-talk voice button.
 */
public final class ChatTouchListener implements View.OnTouchListener {

    public final FriendChattingActivity activity;

    public final int kind;

    public ChatTouchListener(FriendChattingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        FriendChattingActivity chattingActivity = this.activity;
        switch (kind) {
            case 0:
                int flag = FriendChattingActivity.defaultFlag;
                int action = event.getAction();
                // Actions 0, 1 and 2 are MotionEvent down, up and move, and every other action is
                // ignored. Returning false on every path leaves the event unconsumed, so normal
                // handling continues.
                if (action != 0 && action != 1 && action != 2) {
                    return false;
                }
                AppUtilsKt.hideKeyboard(chattingActivity, chattingActivity.msgEditText);
                chattingActivity.bottomPanel.hidePanel();
                chattingActivity.faceBoard.hideToolbox();
                return false;
            default:
                int defaultFlag = FriendChattingActivity.defaultFlag;
                int action2 = event.getAction();
                // On down, feedback code 18 plays, recordState resets to 0 and the release-to-send
                // label appears. The RECORD_AUDIO request gets a ChattingListener for the activity
                // as its callback. Returning true keeps this listener receiving the rest of the
                // gesture.
                if (action2 == 0) {
                    VoiceRecorder.playFeedback(chattingActivity, 18);
                    chattingActivity.recordState = 0;
                    chattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(chattingActivity, "chat_release_send"));
                    chattingActivity.holdToTalkBtn.setPressed(true);
                    PermissionHelper.requestPermissions(chattingActivity, new ChattingListener(chattingActivity, 0), null, true, "android.permission.RECORD_AUDIO");
                    return true;
                }
                if (action2 != 1) {
                    if (action2 != 2) {
                        // Action 3 is a cancel. It restores the idle label and state and stops
                        // recording without sending anything.
                        if (action2 != 3) {
                            return false;
                        }
                        chattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(chattingActivity, "chat_hold_to_talk"));
                        chattingActivity.holdToTalkBtn.setPressed(false);
                        chattingActivity.recordState = 0;
                        chattingActivity.stopVoiceRecording();
                        return true;
                    }
                    // On move, the recorder classifies the touch position into a zone. Without a
                    // recorder the zone is 0.
                    VoiceRecorder voiceRecorder = chattingActivity.voicePlayer;
                    int resolveState = voiceRecorder != null ? voiceRecorder.getTouchZone(event) : 0;
                    // only states 1 and 2 mean the finger moved into the cancel area
                    int state = (resolveState != 1 && resolveState != 2) ? 0 : resolveState;
                    boolean inCancelZone = state != 0;
                    // recordState still holds the previous zone at this point, so feedback 12
                    // plays only when entering a cancel zone or switching between zones 1 and 2.
                    // Going from 0 to 1 plays it, while staying at 1 does not.
                    if (inCancelZone && chattingActivity.recordState != state) {
                        VoiceRecorder.playFeedback(chattingActivity, 12);
                    }
                    chattingActivity.recordState = state;
                    if (inCancelZone) {
                        chattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(chattingActivity, "chat_release_cancel"));
                        if (voiceRecorder != null) {
                            voiceRecorder.showZone(state);
                        }
                    } else {
                        // Outside the cancel zones, recordState is stored as 0. showZone still
                        // gets the raw zone, so values other than 1 or 2 reach the recorder
                        // unchanged.
                        chattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(chattingActivity, "chat_release_send"));
                        if (voiceRecorder != null) {
                            voiceRecorder.showZone(resolveState);
                        }
                    }
                    return true;
                }
                // Up restores the idle label. The release position then decides the outcome: zones
                // 1 and 2 cancel, and anything else, including having no recorder, goes on to
                // sending.
                chattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(chattingActivity, "chat_hold_to_talk"));
                chattingActivity.holdToTalkBtn.setPressed(false);
                VoiceRecorder voiceRecorder = chattingActivity.voicePlayer;
                boolean cancelSend;
                if (voiceRecorder != null) {
                    int zone = voiceRecorder.getTouchZone(event);
                    cancelSend = zone == 1 || zone == 2;
                } else {
                    cancelSend = false;
                }
                chattingActivity.recordState = 0;
                if (cancelSend) {
                    chattingActivity.stopVoiceRecording();
                    ImageUtils.showToast(chattingActivity, LocaleStrings.translate(chattingActivity, "chat_send_cancelled"), 0, WidgetUtils.ToastType.INFO);
                    return true;
                }
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                }
                AudioRecorder audioRecorder = chattingActivity.voiceRecorder;
                // Only a recorder that is still recording is finalised. The duration is read
                // before stop, and a failing stop is only logged, so the length check below still
                // runs.
                if (audioRecorder != null && audioRecorder.recording) {
                    long duration = audioRecorder.getDuration();
                    try {
                        audioRecorder.stop();
                    } catch (Exception e) {
                        LogHelper.appendAndLog(e, new StringBuilder("\u6309\u4f4f\u8bf4\u8bdd-\u505c\u6b62\u5f55\u97f3\u5931\u8d25\uff1a"),
                                "FriendChattingActivity", e);
                    }
                    // Recordings under 1000 ms are discarded: a warning toast is shown and the
                    // file at recordFilePath is deleted, with any deletion error ignored. For
                    // example, 850 ms is deleted, while exactly 1000 ms is sent.
                    if (duration < 1000L) {
                        ImageUtils.showToast(chattingActivity, LocaleStrings.translate(chattingActivity, "chat_voice_too_short"), 0, WidgetUtils.ToastType.WARN);
                        try {
                            new File(chattingActivity.recordFilePath).delete();
                        } catch (Exception unused) {
                        }
                    } else {
                        // Longer recordings go to friendId as a ChatInputState carrying the file
                        // path and duration, and then the message list is refreshed.
                        new ChatInputState(chattingActivity, 0, chattingActivity.friendId, chattingActivity.recordFilePath, duration).send();
                        chattingActivity.messageAdapter.refresh();
                    }
                }
                return true;
        }
    }
}
