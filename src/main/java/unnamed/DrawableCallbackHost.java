/*
 * A drawable that also acts as a drawable callback; subclasses implement bindDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableCallbackHost extends Drawable implements Drawable.Callback, DrawableOwner {
    public abstract void bindDrawable(Drawable drawable);
}
