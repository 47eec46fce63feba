/*
 * Observer that, when notified, starts the system image-capture activity, which writes into a
 * preset URI and returns under a fixed request code. If the launch throws, it logs the error and
 * shows an error dialog; if the dialog also fails, that is only logged. The observable and
 * argument passed to update are not used.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

import life.dp.app.R;

public final class CameraLaunchObserver implements Observer {

    public final Uri imageUri;

    public final Activity activity;

    public final int requestCode;

    public CameraLaunchObserver(int requestCode, Activity activity, Uri imageUri) {
        this.imageUri = imageUri;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        Activity activity2 = this.activity;
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", this.imageUri);
            // Flag value 3 combines the read and write URI grants (1 and 2), so the camera app can
            // write to imageUri.
            intent.addFlags(3);
            activity2.startActivityForResult(intent, this.requestCode);
        } catch (Exception e) {
            Log.w("tk7", e);
            try {
                ImageUtils.showInfoDialog(activity2, activity2.getString(R.string.general_error), "\u60a8\u7684\u7cfb\u7edf\u4e0d\u652f\u6301\u62cd\u7167\u9884\u89c8\uff01");
            } catch (Exception e2) {
                Log.w("tk7", e2);
            }
        }
    }
}
