/*
 * Links a SeekBar to a short-video player: while the user drags, the time label follows the bar's
 * progress, and on release the player seeks to the chosen position.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.shortvideo.VideoPlayerController;

public final class ShortVideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ShortVideoPlayerActivity activity;

    public ShortVideoSeekListener(final ShortVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress set by code skips the label update, so only user drags rewrite the time text
        // here.
        if (fromUser) {
            this.activity.currentTimeText.setText(ShortVideoPlayerActivity.formatTime(this.activity, progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        final VideoPlayerController controller = this.activity.controller;
        // Seek bar progress is in seconds, the player seeks in milliseconds
        final int positionMs = progress * 1000;
        final MediaPlayer mediaPlayer = controller.mediaPlayer;
        // With no player yet, releasing the bar does not seek, although the label already shows
        // the dragged time.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
        }
    }
}
