/*
 * Draws the wrapped drawable clipped to a path when circle, rounded corners or a positive border
 * width is set, and draws it unclipped otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class ClipPathDrawable extends RoundedDrawableBase {
    public ClipPathDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        DrawTracing.mark();
        // Zero or negative border width counts as no border.
        if (!this.circle && !this.roundedCorners && !(this.borderWidth > 0.0F)) {
            super.draw(canvas);
            DrawTracing.mark();
        } else {
            // Refreshed on every clipped draw, before clipPath reads the path field.
            this.updateBounds();
            this.updatePath();
            canvas.clipPath(this.path);
            super.draw(canvas);
            DrawTracing.mark();
        }
    }
}
