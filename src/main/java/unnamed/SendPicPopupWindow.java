package unnamed;

import android.app.Activity;
import android.view.View;

import life.dp.app.R;

/**
 * A bottom menu whose buttons go to the given listener. menuType 1: the QR code screen's
 * save-to-gallery and scan buttons; menuType 2: the take-photo and pick-photo buttons.
 */
public final class SendPicPopupWindow extends BottomPopup {
    public final int menuType;
    /** False while BottomPopup's constructor runs, before menuType is set. */
    private boolean ready;

    public SendPicPopupWindow(Activity activity, View.OnClickListener listener, int layoutId, int popLayoutId, int menuType) {
        super(activity, listener, layoutId, popLayoutId);
        this.menuType = menuType;
        this.ready = true;
        initContent(this.contentView);
    }

    @Override
    public final void initContent(View view) {
        if (!this.ready) {
            return;
        }
        if (this.menuType == 1) {
            view.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_save).setOnClickListener(this.clickListener);
            view.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_scan).setOnClickListener(this.clickListener);
        } else {
            view.findViewById(R.id.chatting_list_view_sendpic_choice_dialog_btn_take_photo).setOnClickListener(this.clickListener);
            view.findViewById(R.id.chatting_list_view_sendpic_choice_dialog_btn_pick_photo).setOnClickListener(this.clickListener);
        }
    }
}
