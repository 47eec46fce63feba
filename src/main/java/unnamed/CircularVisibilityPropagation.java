/*
 * Computes a per-view start delay for a transition that grows with the view's distance from an
 * epicenter, relative to the scene root's diagonal. A view that starts visible, or has no end
 * values, gets a negative delay measured from its start position. A view that becomes visible gets
 * a positive delay measured from its end position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CircularVisibilityPropagation extends VisibilityBasedPropagation {
  @Override
  public final long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionSnapshot startValues, TransitionSnapshot endValues) {
    if (startValues == null && endValues == null) {
      return 0L;
    }

    TransitionSnapshot visibilityValues = startValues;

    int propagationFrom;

    if (endValues != null) {
      Integer startVisibility = startValues != null
          ? (Integer) startValues.values.get("android:visibilityPropagation:visibility")
          : null;

      // Missing start values, or a missing visibility entry, count as 8 (View.GONE), so the view
      // is treated as appearing and its end values are used.
      int visibility = 8;

      if (startVisibility != null) {
        visibility = startVisibility.intValue();
      }

      if (visibility == 0) {
        propagationFrom = -1;
      } else {
        // the view appears, so its end position is used
        visibilityValues = endValues;
        propagationFrom = 1;
      }
    } else {
      propagationFrom = -1;
    }

    int viewX = VisibilityBasedPropagation.getViewCoordinate(visibilityValues, 0);
    int viewY = VisibilityBasedPropagation.getViewCoordinate(visibilityValues, 1);

    // When transition.t is set and returns a rect, that rect's center is used; otherwise the
    // center of the scene root on screen, shifted by its translation, is used.
    EpicenterProvider callback = transition.t;
    Rect epicenter = callback == null ? null : callback.getEpicenter();

    int centerX;
    int centerY;
    if (epicenter != null) {
      centerX = epicenter.centerX();
      centerY = epicenter.centerY();
    } else {
      int[] location = new int[2];
      sceneRoot.getLocationOnScreen(location);
      int screenX = location[0];
      int width = sceneRoot.getWidth();
      int height = sceneRoot.getHeight();

      centerX = Math.round((float) screenX + (float) (width / 2) + sceneRoot.getTranslationX());
      centerY = Math.round((float) location[1] + (float) (height / 2) + sceneRoot.getTranslationY());
    }

    float dx = (float) centerX - (float) viewX;
    float dy = (float) centerY - (float) viewY;
    float distance = (float) Math.sqrt((float) (dy * dy + dx * dx));
    float maxX = (float) sceneRoot.getWidth() - 0.0f;
    float maxY = (float) sceneRoot.getHeight() - 0.0f;
    float maxDistance = (float) Math.sqrt((float) (maxY * maxY + maxX * maxX));

    float fraction = distance / maxDistance;

    long c = transition.c;
    long duration = c < 0 ? 300L : c;
    // Example: distance 500 and diagonal 1000 with c of 300 give 300 × 1 / 3 × 0.5 = 50 for an
    // appearing view and -50 for a disappearing one; a negative c falls back to 300.
    return Math.round((float) duration * (float) propagationFrom / 3 * fraction);
  }
}
