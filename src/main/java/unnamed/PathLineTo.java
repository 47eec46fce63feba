/*
 * Appends a line to (pointX, pointY) in the path's untransformed coordinates, undoing the matrix
 * before and reapplying it after.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineTo extends PathOperation {
    public float pointX;
    public float pointY;

    @Override
    public final void applyTo(Matrix matrix, Path path) {
        Matrix inverse = this.scratchMatrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(pointX, pointY);
        path.transform(matrix);
    }
}
