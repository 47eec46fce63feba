package unnamed;

import android.content.Intent;

import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Runs once a permission is granted. Kind 3: the QR code screen's scan button got the camera,
 * so the scanner opens; its result comes back as request 1018.
 */
public final class ActivityAction implements Observer {
    public final QRCodeGenerateActivity activity;
    public final int kind;

    public ActivityAction(QRCodeGenerateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 1018);
    }
}
