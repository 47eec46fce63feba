/*
 * Copies each width and height reported by the MediaPlayer into the OldAlphaVideoView's h and i
 * fields, overwriting earlier values.
 */
package unnamed;

import android.media.MediaPlayer;

import com.ralnelia.flutter_vap_plugin.OldAlphaVideoView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final OldAlphaVideoView view;

    public VideoSizeListener(OldAlphaVideoView view) {
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        view.h = width;
        view.i = height;
    }
}
