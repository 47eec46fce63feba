package unnamed;

import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

/**
 * A UI-thread step of the voice room page: 0 keeps the screen on, 1 lets it turn off, 2 (after a
 * hang-up) gives the audio route back to media playback, 3 closes the page.
 */
public final class VoiceRoomActionRunnable implements Runnable {
    public final VoiceRoomFlutterActivity activity;
    public final int action;

    public VoiceRoomActionRunnable(VoiceRoomFlutterActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // 128 is FLAG_KEEP_SCREEN_ON.
                activity.getWindow().addFlags(128);
                return;
            case 1:
                activity.getWindow().clearFlags(128);
                return;
            case 2:
                activity.restoreMediaAudio();
                return;
            default:
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
        }
    }
}
