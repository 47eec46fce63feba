/*
 * Runnable shared by the video player for two jobs chosen by mode. Mode 0 reveals the continue
 * image, and any other mode performs one tick of a self-rescheduling progress loop.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.android.shortvideo.VideoPlayerController;

public final class PlaybackProgressRunnable implements Runnable {
    public final int mode;
    public final VideoPlayerController activity;

    public PlaybackProgressRunnable(VideoPlayerController activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // 0 is View.VISIBLE.
                this.activity.hostActivity.continueImage.setVisibility(0);
                break;
            }
            default:{
                VideoPlayerController controller = this.activity;
                MediaPlayer player = controller.mediaPlayer;
                // When the player is absent or paused nothing is rescheduled, so the loop ends
                // until progressUpdater is posted again.
                if (player != null && player.isPlaying()) {
                    int position = controller.mediaPlayer.getCurrentPosition();
                    int duration = controller.mediaPlayer.getDuration();
                    TextView positionText = controller.positionText;
                    if (positionText != null) {
                        positionText.setText((CharSequence) AppUtilsKt.formatDuration(position / 1000));
                    }

                    ProgressBar progressBar = controller.progressBar;
                    if (progressBar != null) {
                        // The bar receives milliseconds, so its maximum must be set in the same
                        // unit.
                        progressBar.setProgress(position);
                    }

                    // Integer division truncates, e.g. 65,400 ms gives 65 seconds.
                    int seconds = position / 1000;
                    int totalSeconds = duration / 1000;
                    controller.hostActivity.runOnUiThread(new IntArgsRunnable(totalSeconds, seconds, 3, controller));
                    // Re-posting progressUpdater every 500 ms keeps the display ticking while
                    // playback continues.
                    controller.handler.postDelayed(controller.progressUpdater, 500L);
                    return;
                }

            }
        }
    }
}
