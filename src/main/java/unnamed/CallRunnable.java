/*
 * Runs one of four actions on a voice-call activity, picked by the code given to the constructor:
 * 0 minimizes the call, 1 ends a connected call, 2 toggles the voice presenter's state and mirrors
 * it to the call dialog, and any other code ends a connected call through Analytics. Action 1 and
 * the default branch share the activity's hasStarted flag, which decides whether a call record is
 * still sent.
 */
package unnamed;

import android.app.Dialog;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

public final class CallRunnable implements Runnable {
    public final int action;
    public final RainbowAvVoiceCallActivity activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                RainbowAvVoiceCallActivity activeInstance = RainbowAvVoiceCallActivity.activeInstance;
                this.activity.minimizeCall();
                break;
            }
            case 1: {
                RainbowAvVoiceCallActivity activeInstance = RainbowAvVoiceCallActivity.activeInstance;
                if (this.activity.connected) {
                    // hasStarted is set before sending, so this activity sends the record at most
                    // once; the default branch also sets it, so after that branch runs, this one
                    // sends no record.
                    if (!this.activity.hasStarted) {
                        this.activity.hasStarted = true;
                        CallDurationTimer controller;
                        // The last argument is the elapsed time in the audio controller's
                        // centiseconds, or 0 when no controller exists.
                        ShareHelper.sendVoipRecord(MyApplication.sInstance, String.valueOf(this.activity.peerAccount), new VoipRecordMeta(0, 3, (controller = this.activity.audioController) == null ? 0 : controller.centiseconds));
                    }
                    this.activity.releaseResources(true);
                    if (!this.activity.isFinishing()) {
                        this.activity.finish();
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            case 2:
                ActivityPresenter presenter = this.activity.voiceProvider;
                if (presenter != null) {
                    // The flag is flipped first so that refresh() and the dialog both see the new
                    // value, and the dialog is only updated while it is showing.
                    presenter.currentState = !presenter.currentState;
                    presenter.refresh();
                    Dialog dialog = this.activity.callDialog;
                    if (dialog != null && dialog.isShowing()) {
                        this.activity.callDialog.setEnabledState(this.activity.voiceProvider.currentState);
                        break;
                    } else {
                        break;
                    }
                }
                break;
            default:
                // Ends the call only when it is connected, a peer uid is known and Analytics has
                // that uid registered.
                if (this.activity.connected && this.activity.peerUid != null) {
                    Analytics analytics = Analytics.getInstance(this.activity);
                    if (analytics.isRegistered(this.activity.peerUid)) {
                        this.activity.hasStarted = true;
                        // Releases with false here, unlike true in branch 1, and then asks
                        // Analytics to end the call under the current call id.
                        this.activity.releaseResources(false);
                        analytics.endCall(this.activity.peerUid, Analytics.currentCallId(), false, true);
                        break;
                    } else {
                        break;
                    }
                }
                break;
        }
    }

    public CallRunnable(RainbowAvVoiceCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
