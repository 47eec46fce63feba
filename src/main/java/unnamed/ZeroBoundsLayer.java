/*
 * Layer that draws nothing and reports empty bounds. getBounds lets the base class run first, then
 * overwrites the rectangle with zeros whatever the matrix or parent flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ZeroBoundsLayer extends BaseLayer {
    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        super.getBounds(rectF, matrix, applyParents);
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
    }

    public ZeroBoundsLayer(StringTarget stringTarget, LayerModel layerModel) {
        super(stringTarget, layerModel);
    }
}
