/*
 * Declares the accessors for an image's size, animation frames, loop count, duration, pixel array
 * and bitmap config.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片源：提供尺寸、帧、像素等数据。
 */
public interface ImageSource {
    int getWidth();

    int getHeight();

    boolean isAnimated();

    int getFrameCount();

    int getLoopCount();

    FrameInfo getFrameInfo(int index);

    ImageFrame getFrame(int index);

    int getDuration();

    int[] getPixels();

    Bitmap.Config getConfig();
}
