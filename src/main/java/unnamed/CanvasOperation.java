/*
 * Base type for a drawing step that holds its own Matrix and draws onto a Canvas with the canvas
 * matrix, paint state and alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class CanvasOperation {

    public static final Matrix IDENTITY = new Matrix();

    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix canvasMatrix, PaintColorState currentPaint, int alphaMux, Canvas canvas);

}
