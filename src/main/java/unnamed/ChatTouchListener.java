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

    /**
     * Kind 0 selects the dismiss behaviour; every other value selects hold-to-talk.
     */
    public final int kind;

    public ChatTouchListener(FriendChattingActivity friendChattingActivity, int i) {
        this.kind = i;
        this.activity = friendChattingActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        FriendChattingActivity current = this.activity;
        switch (kind) {
            case 0:
                int flag = FriendChattingActivity.defaultFlag;
                int action = event.getAction();
                FriendChattingActivity friendChattingActivity = current;
                // Only actions 0, 1 and 2 (down, up, move) close the keyboard, the bottom panel
                // and the face board. Returning false leaves the touch unconsumed, so the view
                // below still receives it.
                if (action != 0 && action != 1 && action != 2) {
                    return false;
                }
                AppUtilsKt.hideKeyboard(friendChattingActivity, friendChattingActivity.msgEditText);
                friendChattingActivity.bottomPanel.hidePanel();
                friendChattingActivity.faceBoard.hideToolbox();
                return false;
            default:
                int defaultFlag = FriendChattingActivity.defaultFlag;
                int action2 = event.getAction();
                FriendChattingActivity friendChattingActivity2 = current;
                // Down starts the press UI, resets recordState and then asks for permission.
                // Returning true consumes the down, so this listener keeps getting the following
                // move and up events.
                if (action2 == 0) {
                    VoiceRecorder.playFeedback(friendChattingActivity2, 18);
                    friendChattingActivity2.recordState = 0;
                    friendChattingActivity2.holdToTalkBtn.setText(LocaleStrings.translate(friendChattingActivity2, "chat_release_send"));
                    friendChattingActivity2.holdToTalkBtn.setPressed(true);
                    PermissionHelper.requestPermissions(friendChattingActivity2, new ChattingListener(friendChattingActivity2, 0), null, true, "android.permission.RECORD_AUDIO");
                    return true;
                }
                if (action2 != 1) {
                    if (action2 != 2) {
                        // Action 3 (cancel) resets the button and stops recording without sending
                        // anything.
                        if (action2 != 3) {
                            return false;
                        }
                        friendChattingActivity2.holdToTalkBtn.setText(LocaleStrings.translate(friendChattingActivity2, "chat_hold_to_talk"));
                        friendChattingActivity2.holdToTalkBtn.setPressed(false);
                        friendChattingActivity2.recordState = 0;
                        friendChattingActivity2.stopVoiceRecording();
                        return true;
                    }
                    VoiceRecorder voiceRecorder = friendChattingActivity2.voicePlayer;
                    int resolveState = voiceRecorder != null ? voiceRecorder.getTouchZone(event) : 0;
                    // only states 1 and 2 mean the finger moved into the cancel area
                    int state = (resolveState != 1 && resolveState != 2) ? 0 : resolveState;
                    boolean z2 = state != 0;
                    // Hint 12 plays only when entering a cancel state that differs from the last
                    // one, so repeated moves in the same area do not replay it.
                    if (z2 && friendChattingActivity2.recordState != state) {
                        VoiceRecorder.playFeedback(friendChattingActivity2, 12);
                    }
                    friendChattingActivity2.recordState = state;
                    if (z2) {
                        friendChattingActivity2.holdToTalkBtn.setText(LocaleStrings.translate(friendChattingActivity2, "chat_release_cancel"));
                        if (voiceRecorder != null) {
                            voiceRecorder.showZone(state);
                        }
                    } else {
                        friendChattingActivity2.holdToTalkBtn.setText(LocaleStrings.translate(friendChattingActivity2, "chat_release_send"));
                        if (voiceRecorder != null) {
                            voiceRecorder.showZone(resolveState);
                        }
                    }
                    return true;
                }
                // Up always resets the button first, whatever the outcome.
                friendChattingActivity2.holdToTalkBtn.setText(LocaleStrings.translate(friendChattingActivity2, "chat_hold_to_talk"));
                friendChattingActivity2.holdToTalkBtn.setPressed(false);
                VoiceRecorder voiceRecorder2 = friendChattingActivity2.voicePlayer;
                boolean z;
                if (voiceRecorder2 != null) {
                    int i = voiceRecorder2.getTouchZone(event);
                    // Releasing inside the cancel area (state 1 or 2) discards the recording
                    // instead of sending it.
                    z = i == 1 || i == 2;
                } else {
                    z = false;
                }
                friendChattingActivity2.recordState = 0;
                if (z) {
                    friendChattingActivity2.stopVoiceRecording();
                    ImageUtils.showToast(friendChattingActivity2, LocaleStrings.translate(friendChattingActivity2, "chat_send_cancelled"), 0, WidgetUtils.ToastType.INFO);
                    return true;
                }
                if (voiceRecorder2 != null) {
                    voiceRecorder2.stop();
                }
                AudioRecorder audioRecorder = friendChattingActivity2.voiceRecorder;
                if (audioRecorder != null && audioRecorder.recording) {
                    // Duration is read before stop(). A failing stop() is only logged, so the
                    // length check below still runs.
                    long duration = audioRecorder.getDuration();
                    try {
                        audioRecorder.stop();
                    } catch (Exception e) {
                        LogHelper.appendAndLog(e, new StringBuilder("\u6309\u4f4f\u8bf4\u8bdd-\u505c\u6b62\u5f55\u97f3\u5931\u8d25\uff1a"),
                                "FriendChattingActivity", e);
                    }
                    // Recordings shorter than one second are rejected. For example, 850 ms shows a
                    // warning and deletes the file, and a failed delete is ignored.
                    if (duration < 1000L) {
                        ImageUtils.showToast(friendChattingActivity2, LocaleStrings.translate(friendChattingActivity2, "chat_voice_too_short"), 0, WidgetUtils.ToastType.WARN);
                        try {
                            new File(friendChattingActivity2.recordFilePath).delete();
                        } catch (Exception unused) {
                        }
                    } else {
                        // Anything of 1000 ms or more is sent with its file path and duration, and
                        // the message list is then refreshed.
                        new ChatInputState(friendChattingActivity2, 0, friendChattingActivity2.friendId, friendChattingActivity2.recordFilePath, duration).send();
                        friendChattingActivity2.messageAdapter.refresh();
                    }
                }
                return true;
        }
    }
}
