/*
 * Base for layout-change animations that turn the configured animated property into a platform
 * Animation; subclasses choose entering or leaving through isEntering(), which picks the from and
 * to values.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.layoutanimation.AnimatedPropertyType;

/**
 * Base class for animations that will be applied in layout changes.
 */
public abstract class ReactLayoutAnimation extends LayoutAnimationBase {

  public abstract boolean isEntering();

  @Override
  public final boolean isValid() {
    // A config counts as valid only with a positive duration and a property set.
    return this.duration > 0 && this.property != null;
  }

  @Override
  public final Animation createAnimation(View view, int x, int y, int width, int height) {
    AnimatedPropertyType property = this.property;
    if (property == null) {
      // Checked before the switch, since switching on a null enum would throw
      // NullPointerException.
      throw new IllegalViewOperationException("Missing animated property from animation config");
    }
    switch (property) {
      case OPACITY:
        float alphaFrom = isEntering() ? view.getAlpha() : 0.f;
        float alphaTo = !isEntering() ? view.getAlpha() : 0.f;
        return new FadeAnimation(view, alphaFrom, alphaTo);
      case SCALE_XY:
        float from = isEntering() ? 1 : 0;
        float to = isEntering() ? 0 : 1;
        // Scales both axes about the view's center (0.5, 0.5 relative to itself).
        return new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      case SCALE_X:
        float sfrom = isEntering() ? 1 : 0;
        float sto = isEntering() ? 0 : 1;
        // The pivot is horizontally centered and at the top edge.
        return new ScaleAnimation(sfrom, sto, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
      case SCALE_Y:
        float y_from = isEntering() ? 1 : 0;
        float y_to = isEntering() ? 0 : 1;
        // The pivot is at the left edge and vertically centered.
        return new ScaleAnimation(1f, 1f, y_from, y_to, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
      default:
        throw new IllegalViewOperationException("Missing animation for property : " + this.property);
    }
  }
}
