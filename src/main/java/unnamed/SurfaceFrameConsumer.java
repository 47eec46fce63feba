/*
 * Releases one texture-backed surface when accepted and reports this to its host, which counts
 * active surfaces.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceFrameConsumer implements Acceptor {
    public final Surface surface;
    public final SurfaceTexture texture;
    public final SurfaceTextureHost host;

    public SurfaceFrameConsumer(SurfaceTextureHost host, SurfaceTexture surfaceTexture, Surface surface) {
        this.host = host;
        this.texture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        // Clearing the listener first stops further frame callbacks from reaching it during
        // release.
        this.texture.setOnFrameAvailableListener(null);
        this.texture.release();
        this.surface.release();
        // The decrement precedes checkRelease, so the host sees the updated count.
        this.host.activeSurfaceCount--;
        this.host.checkRelease();
    }
}
