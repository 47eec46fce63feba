/*
 * Static wrappers that each make a single Android framework call, passing their int, size and list
 * arguments straight through; each needs an API level that provides the method it calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Size;
import android.view.View;

import java.util.List;

public abstract class SdkCompat {

    public static void setViewContentSensitivity(int i, View view) {
        view.setContentSensitivity(i);
    }

    public static OutputConfiguration createOutputConfiguration(int i, Size size) {
        return new OutputConfiguration(i, size);
    }

    public static SessionConfiguration createSessionConfiguration(int i, List list) {
        return new SessionConfiguration(i, list);
    }

    public static List getHistoricalStartReasons(ActivityManager activityManager) {
        // The 1 is the maximum count requested, so the returned list holds at most one start
        // reason.
        return activityManager.getHistoricalProcessStartReasons(1);
    }

}
