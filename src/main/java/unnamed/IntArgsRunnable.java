package unnamed;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.shortvideo.VideoPlayerController;

/**
 * A main-thread step that carries two ints; kind 3 is the short video player's progress tick:
 * first = the video's length, second = the position, both in seconds, shown on the player
 * screen's seek bar and time labels.
 */
public final class IntArgsRunnable implements Runnable {
    public final int first;
    public final int second;
    public final int kind;
    public final Object target;

    public IntArgsRunnable(int first, int second, int kind, Object target) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ShortVideoPlayerActivity activity = ((VideoPlayerController) target).hostActivity;
        if (activity.progressBar != null) {
            activity.progressBar.setMax(first);
            activity.progressBar.setProgress(second);
        }
        if (activity.currentTimeText != null) {
            activity.currentTimeText.setText(ShortVideoPlayerActivity.formatTime(activity, second));
        }
        if (activity.durationText != null) {
            activity.durationText.setText(ShortVideoPlayerActivity.formatTime(activity, first));
        }
    }
}
