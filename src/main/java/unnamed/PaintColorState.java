/*
 * Mutable paint state holding untyped graphics objects, three values derived from one color, and
 * shared gradient stop tables.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintColorState {
    public Object paint;
    public Object shadowLayer;
    public Object shader;
    public Object gradient;
    public Object bitmap;

    public int alpha;
    public int red;
    public int green;

    public PaintColorState() {

    }

    public void setColor2(int color) {
        // All three values come from the same color through ColorUtil.withAlpha, with 68, 20 and
        // 0. Only the first is applied, and paint must already hold a Paint or the cast fails.
        alpha = ColorUtil.withAlpha(color, 68);
        red = ColorUtil.withAlpha(color, 20);
        green = ColorUtil.withAlpha(color, 0);
        ((Paint) paint).setColor(alpha);
    }

    /**
     * Each stop-position array matches its color array in length, three and four entries. The
     * color arrays start filled with zeros.
     */
    public static final int[] colors3 = new int[3];
    public static final float[] positions3 = {0.0f, 0.5F, 1.0F};
    public static final int[] colors4 = new int[4];
    public static final float[] positions4 = {0.0f, 0.0f, 0.5F, 1.0F};
}
