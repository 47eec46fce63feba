/*
 * Sets the StaticLayout builder's text direction to the one the TextView reports through
 * getTextDirectionHeuristic, invoked by name through ReflectionUtils with FIRSTSTRONG_LTR supplied
 * as the default argument.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApplier extends StaticLayoutConfigurator {
    @Override
    public void applyTextDirection(StaticLayout.Builder layoutBuilder, TextView textView) {
        TextDirectionHeuristic textDirectionHeuristic =
                (TextDirectionHeuristic)
                        ReflectionUtils.invokeMethod(
                                textView,
                                "getTextDirectionHeuristic",
                                TextDirectionHeuristics.FIRSTSTRONG_LTR);
        layoutBuilder.setTextDirection(textDirectionHeuristic);
    }
}
