/*
 * Builds the app's storage paths from the platform storage directory. Each helper returns null
 * when that directory is absent. The instance methods are empty hooks that subclasses may
 * override.
 */
package unnamed;

import java.io.File;

public abstract class StoragePathUtils {
    public static String getStoragePath() {
        File dir = StorageUtils2.getStorageDir();

        // Null is returned both when no directory is given and when it does not exist on disk.
        // Otherwise AppConstants.APP_DIR is appended to its absolute path.
        return (dir != null && dir.exists()) ? (dir.getAbsolutePath() + AppConstants.APP_DIR) : null;
    }

    public static String getStoragePathWithSlash() {
        String storagePath = getStoragePath();
        return storagePath == null ? null : storagePath + '/';
    }

    /** Where received files are saved, ending with '/', or null without storage. */
    public static String getFileSaveDir() {
        String root = getStoragePathWithSlash();
        return root == null ? null : root + "file/";
    }

    /**
     * Empty by default, so a subclass overrides only the callbacks it needs.
     */
    public void onResult(ClientSession clientSession) {
    }

    public void onIndexChanged(int i) {
    }
}
