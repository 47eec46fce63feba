/*
 * Relays a PopupWindow dismissal to the held PopupOwner by calling its onDismissed when the window
 * closes.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupOwner tagHolder;

    public PopupDismissListener(PopupOwner tagHolder) {
        this.tagHolder = tagHolder;
    }

    @Override
    public final void onDismiss() {
        this.tagHolder.onDismissed();
    }
}
