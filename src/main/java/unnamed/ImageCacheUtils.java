package unnamed;

import java.io.File;

/**
 * Files for images the app is about to receive.
 */
public final class ImageCacheUtils {

    /**
     * A new path in the image cache directory for a camera photo (the directory is made); null
     * without storage.
     */
    public static String createCameraImagePath() {
        String dir = ProfileImageUploader.getCacheDir();
        if (dir == null) {
            return null;
        }
        new File(dir).mkdirs();
        return dir + "camera_" + System.currentTimeMillis() + ".jpg";
    }
}
