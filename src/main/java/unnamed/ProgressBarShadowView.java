/*
 * Layout shadow node that sizes a progress bar. It builds a real view for the current style,
 * measures it once per style id, and serves the cached width and height on later passes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaNodeJNIBase;

import java.util.HashSet;

public final class ProgressBarShadowView extends ShadowNodeBase implements TextMeasureFunction {
   public final HashSet measuredKeys = new HashSet();
   public final SparseIntArray measuredHeights = new SparseIntArray();
   public final SparseIntArray measuredWidths = new SparseIntArray();
   public String styleName;

   public ProgressBarShadowView() {
      setMeasureFunction(this);
      this.styleName = "Normal";
   }

   @PropSetter(
      name = "styleAttr"
   )
   public final void setStyle(String style) {
      // A null style falls back to Normal, the same default the constructor sets.
      String value = style;
      if (style == null) {
         value = "Normal";
      }

      this.styleName = value;
   }

   @Override
   public final long measure(YogaNodeJNIBase node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
      // The width, height and modes passed in are only null-checked; the result depends on the
      // style alone.
      MaterialUtils.checkParameterNotNull(widthMode, "widthMode");
      MaterialUtils.checkParameterNotNull(heightMode, "heightMode");
      String style = this.styleName;
      int styleId = ProgressBarCompanion.styleFromName(style);
      // Each style is measured once and then served from the cache.
      if (!this.measuredKeys.contains(styleId)) {
         Callback4 context = this.themedContext;
         // themedContext must be set before a style is measured for the first time.
         Checks.assertNotNull(context);
         View view = ProgressBarCompanion.createProgressBar(context, styleId);
         // Mode 0 is View.MeasureSpec.UNSPECIFIED, so the bar takes its own preferred size.
         int spec = View.MeasureSpec.makeMeasureSpec(-2, 0);
         view.measure(spec, spec);
         this.measuredHeights.put(styleId, view.getMeasuredHeight());
         this.measuredWidths.put(styleId, view.getMeasuredWidth());
         // A separate key set is kept because SparseIntArray.get returns 0 for absent keys.
         this.measuredKeys.add(styleId);
      }

      return MeasureOutput.pack(this.measuredWidths.get(styleId), this.measuredHeights.get(styleId));
   }
}
