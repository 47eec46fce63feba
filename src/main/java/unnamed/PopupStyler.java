package unnamed;

import android.widget.PopupWindow;

/**
 * Prepares a popup that covers the whole window (the gift popup, ChatPlusMenuBuilder): it may lie
 * over the status bar, so its dimmed backdrop reaches the top of the screen.
 */
public final class PopupStyler {
    public static void prepare(PopupWindow popup) {
        popup.setClippingEnabled(false);
    }
}
