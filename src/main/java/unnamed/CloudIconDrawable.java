/*
 * Draws the cloud with one anti-aliased paint. On every draw, the colour is picked from whether
 * state_selected is in the current state set. All geometry is a fraction of the bounds, so the
 * shape scales with any size. isStateful together with onStateChange makes a selection change
 * trigger a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The AI tab's icon: a cloud of three circles on a flat base, drawn in the tab colour; brighter
 * when the icon is selected.
 */
public final class CloudIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        boolean selected = false;
        // For example, a state set of {state_enabled, state_selected} sets selected to true;
        // without state_selected the grey colour is used.
        for (int state : getState()) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        // setColor replaces the paint's alpha with the colour's 0xFF, so the alpha from setAlpha
        // is saved and put back.
        int alpha = paint.getAlpha();
        paint.setColor(selected ? 0xFF3B82F6 : 0xFF94A3B8);
        paint.setAlpha(alpha);
        // For 100×100 bounds at the origin, baseY is 70. That gives circles centred at (32,62)
        // r18, (52,50) r24 and (72,64) r16.
        float baseY = b.top + h * 0.7f;
        canvas.drawCircle(b.left + w * 0.32f, baseY - h * 0.08f, h * 0.18f, paint);
        canvas.drawCircle(b.left + w * 0.52f, baseY - h * 0.2f, h * 0.24f, paint);
        canvas.drawCircle(b.left + w * 0.72f, baseY - h * 0.06f, h * 0.16f, paint);
        // The rectangle runs from the left circle's centre to the right one's (x 32 to 72, y 62 to
        // 80 in that example) and fills the flat base under them.
        canvas.drawRect(b.left + w * 0.32f, baseY - h * 0.08f, b.left + w * 0.72f, baseY + h * 0.1f, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true tells the framework the look changed with the new state.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area around the cloud is left undrawn and the edges
        // are anti-aliased.
        return PixelFormat.TRANSLUCENT;
    }
}
