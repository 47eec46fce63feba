/*
 * Supplies an ExoPlayer for one VideoAsset, choosing by kind: 0 builds it through the
 * platform-view player's factory method, and any other kind builds it through the texture
 * player's.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugins.videoplayer.VideoAsset;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.platformview.PlatformViewVideoPlayer;
import io.flutter.plugins.videoplayer.texture.TextureVideoPlayer;

public final class VideoPlayerFactory implements VideoPlayer.ExoPlayerProvider {
    public final int kind;
    public final Context context;
    public final VideoAsset asset;

    public VideoPlayerFactory(Context context2, VideoAsset videoAsset, int i) {
        this.kind = i;
        this.context = context2;
        this.asset = videoAsset;
    }

    @Override
    public final ExoPlayer get() {
        // The context and asset are captured at construction, so each get() builds a new player
        // from the same inputs.
        switch (this.kind) {
            case 0:
                VideoAsset videoAsset = this.asset;
                return PlatformViewVideoPlayer.a(this.context, videoAsset);
            default:
                VideoAsset videoAsset2 = this.asset;
                return TextureVideoPlayer.a(this.context, videoAsset2);
        }
    }
}
