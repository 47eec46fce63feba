/*
 * Every kind goes to the default branch, which casts target to PopupWindow and dismisses it, so
 * target must be a PopupWindow.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup's button. Kind 7: closes the popup (the cancel button).
 */
public final class PopupActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PopupActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
                ((PopupWindow) target).dismiss();
        }
    }
}
