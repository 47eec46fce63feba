/*
 * Bottom popup with an action button and a cancel button whose view ids depend on menuType. Type 0
 * uses the friend-info delete and cancel buttons; any other type uses the QR-scan select-photo and
 * cancel buttons. The action button forwards to the caller's click listener, and cancel gets a
 * PopupActionListener with code 7.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import life.dp.app.R;

public final class PopMenuDialog extends BottomPopup {
   public Button actionButton;
   public final int menuType;
   /** False while BottomPopup's constructor runs, before menuType is set. */
   private boolean ready;

   public PopMenuDialog(Activity activity, View.OnClickListener listener, int layoutId, int styleId, int menuType) {
      super(activity, listener, layoutId, styleId);
      this.menuType = menuType;
      this.ready = true;
      // Runs the button setup only after menuType and ready are set; contentView must already be
      // inflated by the superclass.
      initContent(this.contentView);
   }

   @Override
   public final void initContent(View view) {
      if (!this.ready) {
         return;
      }
      // Only 0 selects the friend-info layout; every other value falls to the QR-scan ids, so
      // those views must exist in the layout.
      if (this.menuType == 0) {
         this.actionButton = (Button) view.findViewById(R.id.sns_friend_info_popmenu_dialog_btn_delete);
         ((Button) view.findViewById(R.id.sns_friend_info_popmenu_dialog_btn_cancel)).setOnClickListener(new PopupActionListener(this, 7));
         this.actionButton.setOnClickListener(this.clickListener);
      } else {
         this.actionButton = (Button) view.findViewById(R.id.qrcode_scan_activity_popmenu_dialog_btn_selectFromPhoto);
         ((Button) view.findViewById(R.id.qrcode_scan_activity_popmenu_dialog_btn_cancel)).setOnClickListener(new PopupActionListener(this, 7));
         this.actionButton.setOnClickListener(this.clickListener);
      }
   }
}
