/*
 * Handles touches for the group chat screen in one listener whose type picks its role. For the
 * message list, down, up and move events close the keyboard, the bottom panel and the face board,
 * and the event is left to the list. For the hold-to-talk button, the group-wide mute and the
 * per-group send ban are checked first. After that, press, move, release and cancel drive the
 * button label, the activity's shared voiceState, and the zone display. The gesture ends by either
 * cancelling the recording or sending it as a voice message.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;

import java.io.File;

import life.dp.app.R;

public final class GroupChatTouchListener implements View.OnTouchListener {

    /**
     * Selects the role: 0 handles the message list, and any other value handles the hold-to-talk
     * button.
     */
    public final int type;

    public final GroupChattingActivity activity;

    public GroupChatTouchListener(GroupChattingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Set to true only when a release lands in zone 1 or 2.
        boolean cancelled = false;
        switch (this.type) {
            case 0:
                // Touching the message list hides the keyboard and the input panels
                int touchFlag = GroupChattingActivity.DEFAULT_FLAG;

                // Actions 0, 1 and 2 are MotionEvent down, up and move; cancel (3) and other
                // actions leave the panels as they are.
                if (motionEvent.getAction() == 0 || motionEvent.getAction() == 1 || motionEvent.getAction() == 2) {
                    AppUtilsKt.hideKeyboard(this.activity, this.activity.msgEdit);
                    this.activity.bottomPanel.hidePanel();
                    this.activity.faceBoard.hideToolbox();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles taps itself.
                return false;
            default:
                // Hold-to-talk button
                int voiceFlag = GroupChattingActivity.DEFAULT_FLAG;
                GroupChattingActivity groupChattingActivity = this.activity;
                // Mute is checked before the send ban; either block shows a toast and still
                // returns true, so the press is swallowed without recording.
                if (groupChattingActivity.isMuted()) {
                    ImageUtils.showToast(groupChattingActivity, "群主已开启全员禁言", 0, WidgetUtils.ToastType.INFO);
                } else {
                    // The ban flag comes from the ForbidConfig looked up for the activity's forId.
                    ForbidConfig forbidConfig = MsgTypeRegistry.getEmptyRegistry().getOrCreateGroup(groupChattingActivity.forId);
                    if (forbidConfig.sendProhibited) {
                        ImageUtils.showToast(groupChattingActivity, groupChattingActivity.getResString(R.string.bbs_send_message_prohibit_hint), 0, WidgetUtils.ToastType.INFO);
                    } else {
                        int cancelling = 0;
                        switch (motionEvent.getAction()) {
                            case 0:
                                // Press: play feedback 18, clear voiceState, switch the label to
                                // release-to-send and ask for RECORD_AUDIO; nothing in this branch
                                // starts the recorder itself.
                                VoiceRecorder.playFeedback(groupChattingActivity, 18);
                                groupChattingActivity.voiceState = 0;
                                groupChattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(groupChattingActivity, "chat_release_send"));
                                groupChattingActivity.holdToTalkBtn.setPressed(true);
                                PermissionHelper.requestPermissions(groupChattingActivity, new GroupChatObserver2(groupChattingActivity, 1), null, true, "android.permission.RECORD_AUDIO");
                                break;
                            case 1:
                                groupChattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(groupChattingActivity, "chat_hold_to_talk"));
                                groupChattingActivity.holdToTalkBtn.setPressed(false);
                                VoiceRecorder voiceRecorder = groupChattingActivity.voiceTimer;
                                // Zones other than 1 and 2 count as 0, and a missing voiceTimer
                                // also gives 0; for example a zone of 5 sends rather than cancels.
                                int releaseZone = voiceRecorder != null ? voiceRecorder.getTouchZone(motionEvent) : 0;
                                if (releaseZone != 1 && releaseZone != 2) {
                                    releaseZone = 0;
                                }
                                if (releaseZone != 0) {
                                    cancelled = true;
                                }
                                // voiceState is cleared before branching so the next press starts
                                // from zone 0.
                                groupChattingActivity.voiceState = 0;
                                if (cancelled) {
                                    groupChattingActivity.cancelVoiceRecord();
                                    ImageUtils.showToast(groupChattingActivity, LocaleStrings.translate(groupChattingActivity, "chat_send_cancelled"), 0, WidgetUtils.ToastType.INFO);
                                    break;
                                } else {
                                    VoiceRecorder voiceRecorder2 = groupChattingActivity.voiceTimer;
                                    if (voiceRecorder2 != null) {
                                        voiceRecorder2.stop();
                                    }
                                    AudioRecorder audioRecorder = groupChattingActivity.voiceRecorder;
                                    // Only a recorder that reports recording is stopped and sent;
                                    // if it is null or idle, release only resets the button.
                                    if (audioRecorder != null && audioRecorder.recording) {
                                        // The duration is read before stop; a failing stop is only
                                        // logged, and the clip is still checked and then sent or
                                        // discarded.
                                        long duration = audioRecorder.getDuration();
                                        try {
                                            audioRecorder.stop();
                                        } catch (Exception e) {
                                            LogUtils.logError(e, new StringBuilder("按住说话-停止录音失败："), "GroupChattingActivity", e);
                                        }
                                        // Clips under 1000 are dropped: a duration of 800 gives
                                        // the too-short warning and deletes the file, while 1500
                                        // is sent; a failed delete is ignored.
                                        if (duration < 1000) {
                                            ImageUtils.showToast(groupChattingActivity, LocaleStrings.translate(groupChattingActivity, "chat_voice_too_short"), 0, WidgetUtils.ToastType.WARN);
                                            try {
                                                new File(groupChattingActivity.voiceFilePath).delete();
                                                break;
                                            } catch (Exception ignored) {
                                                break;
                                            }
                                        } else {
                                            // Builds a message of kind 2 for this group from the
                                            // file path and duration, sends it, then refreshes the
                                            // chat adapter.
                                            new ChatInputState(groupChattingActivity, 2, groupChattingActivity.forId, groupChattingActivity.voiceFilePath, duration).send();
                                            groupChattingActivity.chatAdapter.refresh();
                                            break;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                VoiceRecorder voiceRecorder3 = groupChattingActivity.voiceTimer;
                                int rawZone = voiceRecorder3 != null ? voiceRecorder3.getTouchZone(motionEvent) : 0;
                                int zone = rawZone;
                                if (rawZone != 1 && rawZone != 2) {
                                    zone = 0;
                                }
                                if (zone != 0) {
                                    cancelling = 1;
                                }
                                // Feedback 12 plays only on entering a zone or switching zones.
                                // With voiceState 0, moving into zone 1 plays it and stores 1, and
                                // further moves in zone 1 stay silent. Moving on to zone 2 plays
                                // it again, and returning to 0 is silent.
                                if (cancelling != 0 && groupChattingActivity.voiceState != zone) {
                                    VoiceRecorder.playFeedback(groupChattingActivity, 12);
                                }
                                // voiceState tracks the last normalized zone so the comparison
                                // above sees changes between move events.
                                groupChattingActivity.voiceState = zone;
                                if (cancelling != 0) {
                                    groupChattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(groupChattingActivity, "chat_release_cancel"));
                                    VoiceRecorder voiceRecorder4 = groupChattingActivity.voiceTimer;
                                    if (voiceRecorder4 != null) {
                                        voiceRecorder4.showZone(zone);
                                        break;
                                    }
                                } else {
                                    groupChattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(groupChattingActivity, "chat_release_send"));
                                    VoiceRecorder voiceRecorder5 = groupChattingActivity.voiceTimer;
                                    if (voiceRecorder5 != null) {
                                        voiceRecorder5.showZone(rawZone);
                                        break;
                                    }
                                }
                                break;
                            case 3:
                                // A cancelled gesture resets the button and discards the recording
                                // like a cancel-zone release, but shows no toast.
                                groupChattingActivity.holdToTalkBtn.setText(LocaleStrings.translate(groupChattingActivity, "chat_hold_to_talk"));
                                groupChattingActivity.holdToTalkBtn.setPressed(false);
                                groupChattingActivity.voiceState = 0;
                                groupChattingActivity.cancelVoiceRecord();
                                break;
                            // Other actions are not consumed; cancelled is still false at this point.
                            default:
                                return cancelled;
                        }
                    }
                }
                // Each handled action and each blocked press ends here, consuming the event so the
                // button keeps receiving the rest of the gesture.
                return true;
        }
    }
}
