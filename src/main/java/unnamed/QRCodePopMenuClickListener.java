/*
 * Click listener that drives the scan screen's pop-up menu. Mode 0 opens the menu. Mode 1 is the
 * listener attached to the menu's own buttons; it closes the menu and acts on the chosen button.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import life.dp.app.R;

public final class QRCodePopMenuClickListener  implements View.OnClickListener {
    public final int mode;
    public final QRCodeScanActivity activity;
    public QRCodePopMenuClickListener(QRCodeScanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0:{
                // The menu is given a new mode-1 listener of this class and stored in scanHelper,
                // so later button clicks can dismiss it.
                this.activity.scanHelper =
                        new PopMenuDialog(
                                this.activity,
                                new QRCodePopMenuClickListener(this.activity,1), R.layout.qrcode_scan_activity_popmenu_dialog, R.id.qrcode_scan_activity_popmenu_dialog_pop_layout, 1);
                this.activity
                        .scanHelper
                        .showAtLocation(
                                (View) this.activity.findViewById(
                                        R.id.qrcode_scan_activity_MainLL),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                0,
                                0);
                return;
            }
            default:{
                // Relies on a prior mode-0 click having set scanHelper; any button other than
                // select-from-photo only closes the menu.
                this.activity.scanHelper.dismiss();
                if (v.getId() == R.id.qrcode_scan_activity_popmenu_dialog_btn_selectFromPhoto) {
                    this.activity.onFromPhoto(null);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
