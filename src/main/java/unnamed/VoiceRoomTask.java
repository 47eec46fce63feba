/*
 * Deferred step for a VoiceRoomAudioActivity, chosen by action. Action 0 closes the activity's
 * task without a transition animation. Action 1 runs after a conference is joined: it sends this
 * task to the back and brings forward either the VoiceRoomFlutter task or the main task, and in
 * the main-task case it posts an action-2 check after 350 ms. Any other action retries that
 * restore once if the activity still holds window focus.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.meeting.VoiceRoomAudioActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

public final class VoiceRoomTask implements Runnable {
    public final int action;
    public final VoiceRoomAudioActivity activity;

    public VoiceRoomTask(VoiceRoomAudioActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                VoiceRoomAudioActivity activity = this.activity;
                activity.finishAndRemoveTask();
                // Zero animation ids suppress the exit transition.
                activity.overridePendingTransition(0, 0);
                break;
            }
            case 1: {
                VoiceRoomAudioActivity activity = this.activity;
                VoiceRoomAudioActivity staticInstance = VoiceRoomAudioActivity.instance;
                // Skips the restore once the activity is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    if (VoiceRoomFlutterActivity.isActive()) {
                        Log.d("VoiceRoomAudioActivity", "Plan B: restoring VoiceRoomFlutter task (not main) after conference joined");
                        activity.moveTaskToBackSafely();
                        VoiceRoomFlutterActivity.bringToFront(activity);
                    } else {
                        Log.d("VoiceRoomAudioActivity", "Restoring main task after conference joined");
                        activity.moveTaskToBackSafely();
                        // When moveMainTaskToFront() reports failure, fallbackToMainActivity() is
                        // used instead.
                        if (!activity.moveMainTaskToFront()) {
                            activity.fallbackToMainActivity();
                        }
                        // Only the main-task path schedules the focus check; the Flutter path gets
                        // no retry.
                        activity.handler.postDelayed(new VoiceRoomTask(activity, 2), 350L);
                    }
                    break;
                } catch (Throwable e) {
                    Log.e("VoiceRoomAudioActivity", "Failed to bring task to front", e);
                    break;
                }
            }
            default: {
                VoiceRoomAudioActivity activity = this.activity;
                VoiceRoomAudioActivity staticInstance = VoiceRoomAudioActivity.instance;
                // Still holding focus means the earlier move did not take effect. This retry is
                // not rescheduled and, unlike action 1, is not wrapped in a try block.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus()) {
                    if (VoiceRoomFlutterActivity.isActive()) {
                        Log.w("VoiceRoomAudioActivity", "Still has focus, retry restoring VoiceRoomFlutter task");
                        activity.moveTaskToBackSafely();
                        VoiceRoomFlutterActivity.bringToFront(activity);
                    } else {
                        Log.w("VoiceRoomAudioActivity", "Still has focus, retry restoring main task");
                        activity.moveTaskToBackSafely();
                        if (!activity.moveMainTaskToFront()) {
                            activity.fallbackToMainActivity();
                        }
                    }
                }
                break;
            }
        }
    }
}
