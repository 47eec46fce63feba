/*
 * Holds one animation segment of a LottieComposition: start and end values, an interpolator, and
 * start and end frames. getStartProgress and getEndProgress turn the frames into fractions of the
 * composition's frame range, working each out once and caching it, with Float.MIN_VALUE marking a
 * value not yet computed. The single-value constructor makes a keyframe with no composition, so
 * its progress always spans 0 to 1 and, with no interpolator, it reports itself as a hold.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.LottieComposition;
import android.view.animation.Interpolator;

public class Keyframe<T> {
  public final LottieComposition composition;
  public final Object startValue;
  public Object endValue;
  public final Interpolator interpolator;

  public final float startFrame;
  public Float endFrame;

  public float startFloatCache = -3987645.8f;
  public float endFloatCache = -3987645.8f;
  public int startIntCache = 784923401;
  public int endIntCache = 784923401;

  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  public PointF startPathCache = null;
  public PointF endPathCache = null;

  public Keyframe(
      LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
      float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(T startEndValue) {
    this.composition = null;
    this.startValue = startEndValue;
    this.endValue = startEndValue;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * True whenever no interpolator was given, which includes every keyframe built from a single
   * value.
   */
  public final boolean isHold() {
    return interpolator == null;
  }

  /**
   * Example: composition frames 0 to 100, startFrame 25 and endFrame 50 give a start of 0.25 and
   * an end of 0.25 + 25/100 = 0.5; a null endFrame makes the end 1.
   */
  public final float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float progressDuration = endFrame - startFrame;
        float durationFrames = composition.getEndFrame() - composition.getStartFrame();
        endProgress = startProgress + (progressDuration / durationFrames);
      }
    }
    return endProgress;
  }

  public final float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      float startFrameCompToProgress = startFrame - composition.getStartFrame();
      float durationFrames = composition.getEndFrame() - composition.getStartFrame();
      startProgress = startFrameCompToProgress / durationFrames;
    }
    return startProgress;
  }

  @Override
  public final String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" +
        startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
