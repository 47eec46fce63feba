/*
 * Picks overrides for CaptureRequest.CONTROL_CAPTURE_INTENT from device quirks that are read once,
 * in the constructor. The constructor records whether any CaptureIntentPreviewQuirk reports a() as
 * true and whether ImageCaptureFailedForVideoSnapshotQuirk is present. getCaptureIntentOptions
 * then turns the state's type into a one-entry map or an empty map.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

public final class CaptureIntentOptions implements CaptureOptionsProvider {
   public final boolean hasCaptureIntentPreviewQuirk;
   public final boolean hasVideoSnapshotFailQuirk;

   public CaptureIntentOptions(CameraQuirks quirks) {
      Iterator iterator = quirks.getAll(CaptureIntentPreviewQuirk.class).iterator();

      boolean found;
      // Stops at the first quirk whose a() is true; with no quirks, or none returning true, the
      // flag stays false.
      while (true) {
         if (!iterator.hasNext()) {
            found = false;
            break;
         }

         if (((CaptureIntentPreviewQuirk) iterator.next()).a()) {
            found = true;
            break;
         }
      }

      this.hasCaptureIntentPreviewQuirk = found;
      this.hasVideoSnapshotFailQuirk = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
   }

   @Override
   public final Map getCaptureIntentOptions(FlashState state) {
      // Type 3 with the preview quirk forces CONTROL_CAPTURE_INTENT_PREVIEW (1); type 4 with the
      // snapshot quirk forces CONTROL_CAPTURE_INTENT_STILL_CAPTURE (2).
      if (state != null && state.type == 3 && this.hasCaptureIntentPreviewQuirk) {
         CaptureRequest.Key key = CaptureRequest.CONTROL_CAPTURE_INTENT;
         Integer intent = 1;
         return kotlin.collections.a.f(new Pair<>(key, intent));
      }
      if (state != null && state.type == 4 && this.hasVideoSnapshotFailQuirk) {
         CaptureRequest.Key key = CaptureRequest.CONTROL_CAPTURE_INTENT;
         Integer intent = 2;
         return kotlin.collections.a.f(new Pair<>(key, intent));
      }
      // A null state, any other type, or a type whose quirk is absent yields an empty map.
      return kotlin.collections.a.b();
   }
}
