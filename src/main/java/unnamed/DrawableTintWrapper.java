/*
 * Binds one fixed color to a DrawableResolver, so callers can tint a drawable or create a tinted
 * one without passing the color. Both methods delegate to the resolver.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableTintWrapper implements DrawableTinter
{
    public final int color;
    public final DrawableResolver resolver;

    public DrawableTintWrapper(DrawableResolver resolver, int color)
    {
        this.resolver = resolver;
        this.color = color;
    }

    @Override
    public Drawable tint(Drawable target)
    {
        return resolver.tintDrawable(target, color);
    }

    @Override
    public Drawable createTintedDrawable()
    {
        return resolver.createDrawable(color);
    }
}
