/*
 * Observer whose update runs one of two reactions, chosen by the action code. Codes 0, 1 and 2 all
 * treat the argument as a list of denied permissions: they build a message from it, log it and
 * show it as a warning toast. Any other code opens the QR scan screen for a result. If that launch
 * throws, it shows an error dialog, and it only logs if the dialog fails too.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import life.dp.app.R;

public final class PermissionResultObserver implements Observer {
    public final int action;
    public final Activity activity;

    public PermissionResultObserver(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        Activity activity = this.activity;
        switch (this.action) {
            case 0:
                // obj must be a List, or the cast throws.
                String a = PermissionHelper.buildDeniedMessage(activity, (List) obj);
                Log.w("pk7", "[动态权限onDenied]".concat(a));
                ImageUtils.showToast(activity, a, 1, WidgetUtils.ToastType.WARN);
                return;
            case 1:
                String a2 = PermissionHelper.buildDeniedMessage(activity, (List) obj);
                Log.w("pk7", "[动态权限onDenied]".concat(a2));
                ImageUtils.showToast(activity, a2, 1, WidgetUtils.ToastType.WARN);
                return;
            case 2:
                String a3 = PermissionHelper.buildDeniedMessage(activity, (List) obj);
                Log.w("pk7", "[动态权限onDenied]".concat(a3));
                ImageUtils.showToast(activity, a3, 1, WidgetUtils.ToastType.WARN);
                return;
            default:
                int i = QRCodeScanActivity.defaultValue;
                try {
                    Intent intent = new Intent(activity, QRCodeScanActivity.class);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing scan activity in
                    // the task is reused, and those above it are cleared.
                    intent.setFlags(67108864);
                    // The result comes back to this activity's onActivityResult with request code
                    // 1018.
                    activity.startActivityForResult(intent, 1018, null);
                    return;
                } catch (Exception e) {
                    Log.w("QRCodeScanActivity", e);
                    try {
                        ImageUtils.showInfoDialog(activity, activity.getString(R.string.general_error), activity.getString(R.string.qrcode_scan_activity_not_surpport_camera));
                        return;
                    } catch (Exception e2) {
                        Log.w("QRCodeScanActivity", e2);
                        return;
                    }
                }
        }
    }
}
