package unnamed;

import android.view.WindowManager;

/**
 * Window attributes (Android 11+).
 */
public final class WindowLayoutHelper {

    /** Lets the window draw into the display cutout on every edge. */
    public static void setCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
