/*
 * Measures a text view once with no size limits and hands its natural size to Yoga as a packed
 * value. The size is cached in the fields so that later layout passes reuse it.
 */
package unnamed;

import android.view.View;

import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaNodeJNIBase;

public final class MeasuredTextShadowNode extends ShadowNodeBase implements TextMeasureFunction {
    public int measuredHeight;
    public boolean hasMeasured;
    public int measuredWidth;

    @Override
    public final long measure(
            YogaNodeJNIBase node,
            float width,
            YogaMeasureMode widthMode,
            float height,
            YogaMeasureMode heightMode) {
        // After the first call, the given width, height and modes are ignored and the cached size
        // is returned.
        if(!hasMeasured) {
            MeasurableTextView textView = new MeasurableTextView(this.themedContext);
            textView.setShowText(false);
            // A size of 0 with UNSPECIFIED places no bound on the view, so it reports its natural
            // size in both directions.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            measuredWidth = textView.getMeasuredWidth();
            measuredHeight = textView.getMeasuredHeight();

            hasMeasured = true;
        }
        return MeasureUtils.packMeasure(measuredWidth, measuredHeight);
    }
}
