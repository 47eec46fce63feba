/*
 * Declares one call that builds an AnimatedDrawableBackend from a StateHolder2 and a Rect.
 */
package unnamed;

import android.graphics.Rect;

public interface RectResolver {

    AnimatedDrawableBackend createBackend(StateHolder2 frameCallback, Rect rectBounds);
}
