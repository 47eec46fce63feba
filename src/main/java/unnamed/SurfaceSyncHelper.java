/*
 * Posts work to a handler through a DappOpener task built with the SurfaceView, and holds a
 * SurfaceSyncGroup until it is marked ready.
 */
package unnamed;

import android.os.Handler;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public final class SurfaceSyncHelper {

    public SurfaceSyncGroup syncGroup;

    public void postSyncedRunnable(Handler handler, SurfaceView surfaceView, Runnable runnable) {
        handler.post(new DappOpener(this, 29, surfaceView, runnable));
    }

    public void markReady() {
        SurfaceSyncGroup surfaceSyncGroup = this.syncGroup;
        if (surfaceSyncGroup != null) {
            surfaceSyncGroup.markSyncReady();
            // Clearing the field makes later calls no-ops, so each group is marked ready at most
            // once.
            this.syncGroup = null;
        }
    }
}
