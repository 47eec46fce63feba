package unnamed;

import android.os.Build;

/**
 * What this device's platform allows.
 */
public final class DeviceChecks {

    /**
     * True from Android 10 (scoped storage): a picked content:// file must be copied through the
     * content resolver instead of being read at its path.
     */
    public static boolean useUriCopy() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
