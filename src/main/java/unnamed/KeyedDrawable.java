/*
 * Immutable pairing of an ImageSource key with the Drawable it identifies, both set once in the
 * constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class KeyedDrawable {
    public final ImageSource key;
    public final Drawable drawable;

    public KeyedDrawable(ImageSource drawableCacheKey, Drawable drawable) {
        this.key = drawableCacheKey;
        this.drawable = drawable;
    }
}
