/*
 * Static wrappers that each make one platform call, for keystore key specs, task descriptions and
 * media session remote user info.
 */
package unnamed;

import android.app.ActivityManager;
import android.media.session.MediaSessionManager;
import android.security.keystore.KeyGenParameterSpec;

public abstract class ApiCompatHelper {
    public static void enableStrongBox(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }

    public static ActivityManager.TaskDescription createTaskDescription(int i, String str) {
        // Passes the string as the label, 0 as the icon resource and i as the primary color.
        return new ActivityManager.TaskDescription(str, 0, i);
    }

    /**
     * Returns the builder for chaining, while requireUnlockedDeviceInPlace makes the same call
     * without returning it.
     */
    public static KeyGenParameterSpec.Builder requireUnlockedDevice(KeyGenParameterSpec.Builder builder) {
        return builder.setUnlockedDeviceRequired(true);
    }

    public static void createRemoteUserInfo(int i, int i2, String str) {
        new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static void requireUnlockedDeviceInPlace(KeyGenParameterSpec.Builder builder) {
        builder.setUnlockedDeviceRequired(true);
    }
}
