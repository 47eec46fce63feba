/*
 * Callback mapping a view's incoming insets and initial padding to new insets.
 */
package unnamed;

import android.view.View;

public interface InsetsListener2 {
    q47 onApplyWindowInsets(View view, q47 windowInsets, InitialPadding initialPadding);
}
