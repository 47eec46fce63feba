/*
 * Text span that applies a fixed letter spacing, in ems, to the paint for both drawing and
 * measuring, so the measured width matches what is drawn. A NaN spacing leaves the paint's current
 * letter spacing untouched.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan implements LineHeightMetrics {
   public final float spacing;

   public LetterSpacingSpan(float letterSpacingEm) {
      this.spacing = letterSpacingEm;
   }

   @Override
   public void updateDrawState(TextPaint textPaint) {
      float spacing = this.spacing;
      if (!Float.isNaN(spacing)) {
         textPaint.setLetterSpacing(spacing);
      }

   }

   @Override
   public void updateMeasureState(TextPaint textPaint) {
      float spacing = this.spacing;
      if (!Float.isNaN(spacing)) {
         textPaint.setLetterSpacing(spacing);
      }

   }
}
