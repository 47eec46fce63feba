/*
 * Each button flips a flag on the call activity and forwards the new value to the Dart side over
 * manager.channel. The microphone toggle also dims the mute button. The speaker toggle sets the
 * platform AudioManager as well as the Dart side, then refreshes the audio route UI.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;

import java.util.HashMap;

/**
 * Media buttons of the LiveKit call screen, passed to the call's Dart side: 0 turns the
 * microphone off or on, 1 switches the camera, 2 moves the sound between speaker and earpiece.
 */
public final class CallControlClickListener implements View.OnClickListener {
    public final LiveKitCallActivity activity;
    public final LiveKitManager manager;
    public final int action;

    public CallControlClickListener(LiveKitCallActivity activity, LiveKitManager manager, int action) {
        this.activity = activity;
        this.manager = manager;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The flag is flipped before it is sent, so Dart gets the new state: if the mic
                // was on, enabled is false.
                activity.localAudioOn = !activity.localAudioOn;
                HashMap<String, Object> args = new HashMap<>();
                args.put("enabled", activity.localAudioOn);
                invoke("setMicrophoneEnabled", args);
                // Half alpha marks a muted microphone.
                activity.muteButton.setAlpha(activity.localAudioOn ? 1f : 0.5f);
                return;
            }
            case 1:
                invoke("switchCamera", null);
                return;
            // Any action other than 0 and 1 takes the speaker branch.
            default: {
                activity.speakerOn = !activity.speakerOn;
                // When AudioManager is null only the platform route is skipped; Dart is still
                // told.
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    am.setSpeakerphoneOn(activity.speakerOn);
                }
                HashMap<String, Object> args = new HashMap<>();
                args.put("on", activity.speakerOn);
                invoke("setSpeakerphoneOn", args);
                activity.updateAudioRouteUi();
                return;
            }
        }
    }

    private void invoke(String method, Object args) {
        // With no channel the call is dropped without error, though the activity's flag has
        // already changed.
        if (manager.channel != null) {
            manager.channel.invokeMethod(method, args);
        }
    }
}
