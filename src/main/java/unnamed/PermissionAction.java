package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;

/**
 * A button of the voice call panel: 0 minimizes, 1 hangs up, 2 mutes or unmutes the microphone,
 * 3 switches between speaker and earpiece.
 */
public final class PermissionAction implements View.OnClickListener {
    public final RainbowAvVoiceCallActivity activity;
    public final int action;

    public PermissionAction(RainbowAvVoiceCallActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 3) {
            ActivityPresenter presenter = activity.voiceProvider;
            if (presenter != null) {
                presenter.mode = !presenter.mode;
                presenter.applyAudioRoute();
                if (activity.callDialog != null) {
                    activity.callDialog.setSpeakerOn(presenter.mode);
                }
            }
            return;
        }
        new CallRunnable(activity, action).run();
    }
}
