/*
 * Declares one getter through which an implementer supplies a SurfaceTexture.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public interface SurfaceTextureProvider {
    public SurfaceTexture getSurfaceTexture();
}
