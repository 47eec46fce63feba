/*
 * Runnable that changes the keep-screen-on window flag of an activity: mode 0 adds the flag and
 * any other mode clears it.
 */
package unnamed;

import android.app.Activity;

public final class KeepScreenOnRunnable implements Runnable {

    public final int mode;
    public final Activity activity;

    public KeepScreenOnRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        switch (this.mode) {
            // Mode is fixed at construction, so one instance applies the same change each time it
            // runs.
            case 0:
                this.activity.getWindow().addFlags(128);
                return;
            default:
                this.activity.getWindow().clearFlags(128);
                return;
        }
    }
}
