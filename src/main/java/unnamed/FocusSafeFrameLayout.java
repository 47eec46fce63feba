/*
 * FrameLayout that ignores clearFocus while its visibility is 4 (View.INVISIBLE) and otherwise
 * clears focus as usual.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class FocusSafeFrameLayout extends FrameLayout {
    @Override // android.view.View
    public final void clearFocus() {
        if (getVisibility() != 4) {
            super.clearFocus();
        }
    }

    public FocusSafeFrameLayout(Context context) {
        super(context);
    }
}
