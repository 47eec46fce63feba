/*
 * Maps a view's bounds into the coordinate space of an ancestor ViewGroup. The walk runs from the
 * ancestor down to the view, building one matrix from each level's position, scroll and own
 * transform, then maps the rectangle and rounds it to ints. Matrix and RectF are cached per
 * thread, so calls after the first on a thread allocate nothing.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewBoundsUtils {
    public static final ThreadLocal MATRIX_CACHE = new ThreadLocal();
    public static final ThreadLocal RECT_F_CACHE = new ThreadLocal();

    public static void computeBoundsInGroup(ViewGroup viewGroup, View view, Rect rect) {
        // Starts from the view's own local bounds, so the result is the view's full area in group
        // coordinates.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        computeDescendantRect(viewGroup, view, rect);
    }

    /**
     * Recurses up first so outer transforms are prepended before inner ones; viewParent itself
     * contributes nothing, while each intermediate parent's scroll is undone. If viewParent is not
     * an ancestor, the walk stops at the root.
     */
    public static void prependParentTransforms(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != viewParent) {
            View view2 = (View) parent;
            prependParentTransforms(viewParent, view2, matrix);
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void computeDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        ThreadLocal threadLocal = MATRIX_CACHE;
        Matrix matrix = (Matrix) threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // The cached matrix is reset because it still holds the previous call's transform; the
            // RectF needs no reset because set overwrites it.
            matrix.reset();
        }
        prependParentTransforms(viewGroup, view, matrix);
        ThreadLocal threadLocal2 = RECT_F_CACHE;
        RectF rectF = (RectF) threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before truncating rounds half up for positive values, so 10.4 gives 10 and
        // 10.6 gives 11; negative edges truncate toward zero instead, so -2.3 gives -1.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
