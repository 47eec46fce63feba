/*
 * Closeable image frame exposing planes, format, size, the backing Image and frame info.
 */
package unnamed;

import android.media.Image;

public interface ImageProxy2 extends AutoCloseable {
    ImagePlane[] getPlanes();
    int getFormat();
    int getHeight();
    int getWidth();
    Image getImage();
    FrameInfo getImageInfo();
}
