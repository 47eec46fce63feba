package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

/**
 * Follows the video call's local preview TextureView: the camera preview is moved onto it once it
 * exists and resized with it; when it goes away the preview is no longer bound.
 */
public final class LocalTextureListener implements TextureView.SurfaceTextureListener {
    public final VideoActivityNew activity;
    public final int kind;

    public LocalTextureListener(VideoActivityNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.localSurfaceTexture = surface;
        activity.textureReady = true;
        activity.textureRetryCount = 0;
        activity.updateLocalPreviewSize();
        activity.postPreviewRefresh(0);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        activity.updateLocalPreviewSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        activity.textureReady = false;
        activity.localSurfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
