package unnamed;

import java.io.File;

/**
 * Paths for files the app makes for a moment (picked images on their way to Flutter or a share).
 */
public final class TempFiles {

    /** A new path in the image cache directory; null without storage. */
    public static String createTempPath() {
        return getTempPath((int) (System.nanoTime() & 0x7fffffff));
    }

    /** The path numbered index in the image cache directory; null without storage. */
    public static String getTempPath(int index) {
        String dir = ProfileImageUploader.getCacheDir();
        if (dir == null) {
            return null;
        }
        new File(dir).mkdirs();
        return dir + "tmp_" + System.currentTimeMillis() + "_" + index + ".jpg";
    }
}
