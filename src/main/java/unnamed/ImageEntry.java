/*
 * Holds an image's width, height and key, with a bitmap field that starts null and can be
 * assigned.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageEntry {
    public Bitmap bitmap;
    public final int height;
    public final String key;
    public final int width;

    public ImageEntry(int width, int height, String description, String key) {
        this.width = width;
        this.height = height;
        this.key = key;
    }
}
