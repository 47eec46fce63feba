/*
 * Closeable image handle exposing format, size, planes and frame validity.
 */
package unnamed;

import java.io.Closeable;

public interface ImageProxy extends Closeable, ImageDimensions {
    boolean isFrameValid();

    int getFormat();

    @Override
    int getHeight();

    @Override
    int getWidth();

    ImagePlanes getPlanes();

    @Override
    void close();

    boolean isClosed();
}
