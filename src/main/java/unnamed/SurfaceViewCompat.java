/*
 * Static entry point that passes a SurfaceView on to ViewUtil.applySurfaceSettings.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceViewCompat {
    public static void prepareSurface(SurfaceView surfaceView) {
        ViewUtil.applySurfaceSettings(surfaceView);
    }
}
