package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import life.dp.app.R;

public final class PopMenuDialog extends BottomPopup {
   public Button actionButton;
   public final int menuType;

   /**
    * menuType 0 selects the friend-info buttons; any other value selects the QR-scan buttons.
    */
   public PopMenuDialog(Activity activity, View.OnClickListener listener, int layoutId, int styleId, int menuType) {
      this.menuType = menuType;
      super(activity, listener, layoutId, styleId);
   }

   @Override
   public final void initContent(View view) {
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
