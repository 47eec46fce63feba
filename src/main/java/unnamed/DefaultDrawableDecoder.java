/*
 * Turns decoded images into Drawables. Bitmap-backed EXIF proxies become BitmapDrawables, wrapped
 * in a RotatedDrawable when they carry a rotation or an EXIF orientation. Other images go to an
 * optional fallback factory. Because handles accepts every image, unsupported input shows up as a
 * null result from decode.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

public final class DefaultDrawableDecoder implements ImageDrawableFactory {
    public final ImageDrawableFactory fallbackDecoder;
    public final Resources resources;

    public DefaultDrawableDecoder(Resources resources, ImageDrawableFactory fallbackDecoder) {
        this.resources = resources;
        this.fallbackDecoder = fallbackDecoder;
    }

    @Override
    public final boolean handles(DecodedImage image) {
        return true;
    }

    /**
     * Returns a drawable corresponding to the supplied image.
     *
     * @param image the image to decode.
     * @return a new {@link Drawable} instance, or {@code null} if neither this decoder nor the
     *     fallback decoder can handle the image.
     */
    @Override
    public final Drawable decode(DecodedImage image) {
        TraceHelper.trace();

        try {
            if (image instanceof ExifImageProxy) {
                ExifImageProxy exIp = (ExifImageProxy) image;
                BitmapImage bitmapImage = (BitmapImage) exIp;

                Drawable drawableWithoutRotation = new BitmapDrawable(resources, bitmapImage.bitmap);

                // Rotation 0 and -1 both count as unrotated, and so do ORIENTATION_NORMAL and
                // ORIENTATION_UNDEFINED. For example, rotation 90 with normal orientation gets the
                // wrapper, as does rotation 0 with a flip orientation, while rotation 0 with
                // undefined orientation returns the plain drawable.
                if ((bitmapImage.rotationDegrees != 0 && bitmapImage.rotationDegrees != -1)
                        || (bitmapImage.orientation != ExifInterface.ORIENTATION_NORMAL
                        && bitmapImage.orientation != ExifInterface.ORIENTATION_UNDEFINED)) {
                    return new RotatedDrawable(
                            drawableWithoutRotation, bitmapImage.rotationDegrees, bitmapImage.orientation);
                } else {
                    return drawableWithoutRotation;
                }

            } else if (fallbackDecoder != null && fallbackDecoder.handles(image)) {
                return fallbackDecoder.decode(image);
            }

            return null;
        } finally {
            // Because it sits in finally, this closing trace call also runs after each return and
            // after any exception.
            TraceHelper.trace();
        }
    }
}
