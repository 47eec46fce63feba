/*
 * One listener class serves four live-stream buttons, selected by the action code given at
 * construction. Code 0 closes the screen, or asks for confirmation when a stream is running. Code
 * 1 flips the camera, code 2 toggles the microphone, and any other code starts or stops the
 * stream. All state lives on the LiveStreamActivity: the streaming, useFront and muted flags and
 * the rtmpPublisher session are read and changed directly. Start failures are reported through the
 * publisher's reportStatus instead of being thrown.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pedro.library.rtmp.RtmpCamera2;

import com.selsatec.chat.logic.meeting.LiveStreamActivity;

public final class LiveStreamClickListener implements View.OnClickListener {

    public final int action;
    public final LiveStreamActivity activity;

    public LiveStreamClickListener(LiveStreamActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                LiveStreamActivity activity = this.activity;
                // While streaming, closing needs confirmation. The positive button hands off to
                // ConfirmDialogClickListener with code 6, and the negative button only dismisses
                // the dialog.
                if (activity.streaming) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                            .setTitle("结束直播");
                    dialog.setMessage("确定要结束本次直播吗？");
                    dialog.setNegativeButton("继续直播", null);
                    dialog.setPositiveButton("结束", new ConfirmDialogClickListener(activity, 6));
                    dialog.create().show();
                } else {
                    activity.finish();
                }

                break;
            }
            case 1: {
                LiveStreamActivity activity = this.activity;
                // The flag flips even without a publisher or session, so it can drift from the
                // camera actually in use.
                activity.useFront = !activity.useFront;
                RtmpPublisher publisher = this.activity.rtmpPublisher;
                if (publisher != null) {
                    // Any exception from the switch is logged under the RtmpPublisher tag and not
                    // rethrown.
                    try {
                        boolean ok = publisher.session != null;
                        if (ok) {
                            publisher.session.switchCamera();
                        }
                    } catch (Exception e) {
                        DebugLogger.logError(e, new StringBuilder("flipCamera: "), "RtmpPublisher");
                    }
                }

                break;
            }
            case 2: {
                LiveStreamActivity activity = this.activity;
                // micOff holds the state before the toggle. If the mic was muted, audio is
                // re-enabled; otherwise it is disabled.
                boolean micOff = activity.muted;
                activity.muted = !micOff;
                RtmpPublisher publisher = this.activity.rtmpPublisher;
                if (publisher != null) {
                    // The publisher's copy is updated even without a session, so a later start
                    // still applies the mute through disableAudio.
                    publisher.muted = this.activity.muted;
                    if (publisher.session != null) {
                        if (micOff) {
                            publisher.session.enableAudio();
                        } else {
                            publisher.session.disableAudio();
                        }
                    }
                }
                // The icon follows the new state: muting (micOff false) shows the silent icon, and
                // unmuting shows the speak icon.
                this.activity.muteButton.setImageResource(micOff == false ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_btn_speak_now);
                break;
            }
            default: {
                LiveStreamActivity activity = this.activity;
                if (activity.streaming) {
                    activity.stopStream();
                } else {
                    String rtmpUrl = activity.rtmpUrl;
                    // A null or empty URL only shows the invalid-address status and leaves the
                    // button enabled.
                    if (rtmpUrl != null && !rtmpUrl.isEmpty()) {
                        activity.statusText.setText("正在连接...");
                        // Disabled while connecting; nothing in this method re-enables it.
                        activity.startStopButton.setEnabled(false);
                        // The shared static event sink is attached before any reportStatus call
                        // below.
                        activity.rtmpPublisher.eventSink = LiveStreamActivity.eventSink;
                        RtmpPublisher publisher = activity.rtmpPublisher;
                        String rtmpUrl2 = activity.rtmpUrl;
                        RtmpCamera2 session = publisher.session;
                        // Without a session, the start is reported as failed, but the delayed task
                        // below is still posted.
                        if (session == null) {
                            publisher.reportStatus("failed", "请先调用 startPreview");
                        } else {
                            try {
                                // Applies a mute chosen before streaming began, because toggling
                                // then only changed the flag.
                                if (publisher.muted) {
                                    session.disableAudio();
                                }
                                session.startStream(rtmpUrl2);
                                Log.d("RtmpPublisher", "startStream: " + rtmpUrl2);
                            } catch (Exception e) {
                                Log.e("RtmpPublisher", "startStream 异常: " + e.getMessage(), e);
                                publisher.reportStatus("failed", e.getMessage());
                            }
                        }
                        // Posted after every start attempt, whether it succeeded or failed, to run
                        // LiveStreamTask code 3 after 8000 ms on the main handler.
                        activity.mainHandler.postDelayed(new LiveStreamTask(activity, 3), 8000L);
                    } else {
                        activity.statusText.setText("推流地址无效");
                    }
                }
                break;
            }
        }
    }
}
