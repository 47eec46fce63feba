package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The friend chat's gift popup window (built once per chat by ChatPlusMenuBuilder): contentView is
 * the inflated chatting_gift_main_popup, controller the GiftPopupView that runs its pages.
 */
public class GiftPopupWindow extends PopupWindow {
    public View contentView;
    public GiftPopupView controller;

    public GiftPopupWindow(Context context) {
        super(context);
    }
}
