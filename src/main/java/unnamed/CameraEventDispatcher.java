/*
 * Routes a camera error to the error listener registered for that camera id; the entry is looked
 * up under the lock, and the listener is called outside it, so an unknown id is silently ignored.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CameraEventDispatcher {
   public final Object lock = new Object();
   public final LinkedHashMap cameraStates = new LinkedHashMap<>();

   public final void dispatchCameraEvent(int errorCode, String cameraId, boolean willReopen) {
      CameraStateEntry entry;
      synchronized (this.lock) {
         entry = (CameraStateEntry) this.cameraStates.get(new CameraId(cameraId));
      }

      if (entry == null) {
         return;
      }

      entry.errorListener.onError(new CameraError(errorCode, willReopen));
   }
}
