/*
 * Static helper passing a touch position to View.drawableHotspotChanged.
 */
package unnamed;

import android.view.View;

public abstract class DrawableHotspotHelper {
  public static void setHotspot(View view, float x, float y) {
    view.drawableHotspotChanged(x, y);
  }
}
