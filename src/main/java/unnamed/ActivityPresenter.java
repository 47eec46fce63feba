package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.vc.core.VcController;

/**
 * The audio side of a voice call on the P2P SDK: it prepares the SDK's media controller, starts
 * and stops the call's audio, and routes it to the speaker or the earpiece (the earpiece while a
 * headset is plugged in). currentState is the microphone's state; mode the chosen route (speaker on).
 */
public class ActivityPresenter {
    public final Object activity;
    public Object controller;
    public boolean mode = false;
    public boolean currentState = true;
    public boolean headsetConnected = false;
    private boolean audioStarted = false;
    private EventBroadcastReceiver headsetReceiver;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    private Context context() {
        return ((Activity) activity).getApplicationContext();
    }

    /** Sets up the media controller and starts following the headset. */
    public void prepare() {
        VcController vc = VcController.getInstance();
        vc.init(context());
        controller = vc;
        if (headsetReceiver == null) {
            headsetReceiver = new EventBroadcastReceiver(this, 9);
            context().registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        }
    }

    /** Starts the call's audio; false when the SDK has no audio link. */
    public boolean startAudio() {
        VcController vc = (VcController) controller;
        if (vc == null) {
            return false;
        }
        boolean linked = vc.initAudio(context(), 0);
        if (linked) {
            vc.startAudio();
            audioStarted = true;
            AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                headsetConnected = am.isWiredHeadsetOn();
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            refresh();
            applyAudioRoute();
        }
        return linked;
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    public boolean isActive() {
        return audioStarted;
    }

    /** Applies the microphone state. */
    public void refresh() {
        VcController vc = (VcController) controller;
        if (vc != null) {
            vc.mMicphone = !currentState;
        }
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMicrophoneMute(!currentState);
        }
    }

    /** Speaker when chosen and no headset is plugged in, otherwise the earpiece or headset. */
    public void applyAudioRoute() {
        boolean speaker = mode && !headsetConnected;
        VcController vc = (VcController) controller;
        if (vc != null) {
            vc.setPlayoutSpeaker(speaker);
        }
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setSpeakerphoneOn(speaker);
        }
    }

    /** Stops the audio and gives the audio route back. */
    public void reset() {
        VcController vc = (VcController) controller;
        if (vc != null && audioStarted) {
            vc.stopAudio();
        }
        audioStarted = false;
        if (headsetReceiver != null) {
            try {
                context().unregisterReceiver(headsetReceiver);
            } catch (Exception ignored) {
            }
            headsetReceiver = null;
        }
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setSpeakerphoneOn(false);
            am.setMicrophoneMute(false);
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void release() {
        reset();
        controller = null;
    }
}
