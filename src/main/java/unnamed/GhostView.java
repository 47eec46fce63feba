/*
 * Draws a host view inside an overlay under a stored matrix while the host keeps a hidden state in
 * its own parent. Attaching tags the host with this ghost, registers a pre-draw listener and
 * passes 4 to ViewUtils2.setLayerType on the host; detaching undoes each step and clears the tag.
 * setParentAndView must supply parent and reference view before the ghost is used.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import life.dp.app.R;

public final class GhostView extends ViewGroup implements GhostOverlay {
    public static final int DEFAULT_STATE = 0;
    public final View hostView;
    public final GhostPreDrawListener preDrawListener = new GhostPreDrawListener(this, 2);
    public Matrix matrix;
    public ViewGroup parent;
    public View referenceView;
    public int savedIndex;

    public GhostView(View hostView) {
        super(hostView.getContext());
        this.hostView = hostView;
        setWillNotDraw(false);
        setClipChildren(false);
        // 2 is View.LAYER_TYPE_HARDWARE, so the ghost renders into a hardware layer.
        setLayerType(2, null);
    }

    @Override
    public final void setParentAndView(ViewGroup viewGroup, View view) {
        this.parent = viewGroup;
        this.referenceView = view;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = this.hostView;
        view.setTag(R.id.ghost_view, this);
        view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        ViewUtils2.setLayerType(4, view);
        // The host's parent is invalidated so it redraws without, or with, the host after the
        // change.
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = this.hostView;
        view.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        ViewUtils2.setLayerType(0, view);
        view.setTag(R.id.ghost_view, (Object) null);
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Transition drawing is switched on only around this draw, so the matrix and the host
        // drawing apply just here.
        CanvasCompat.setTransitionDrawing(canvas, true);
        canvas.setMatrix(this.matrix);
        View view = this.hostView;
        // The host is moved to 0 for the invalidate and back to 4 before drawChild, so its content
        // is refreshed while it keeps state 4.
        ViewUtils2.setLayerType(0, view);
        view.invalidate();
        ViewUtils2.setLayerType(4, view);
        drawChild(canvas, view, getDrawingTime());
        CanvasCompat.setTransitionDrawing(canvas, false);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        View view = this.hostView;
        // Only the ghost currently tagged on the host may change it, so a stale ghost cannot alter
        // the host.
        if (((GhostView) view.getTag(R.id.ghost_view)) == this) {
            int hostVisibility = 4;
            // 0 is View.VISIBLE, which hides the host with 4. Any other visibility passes 0.
            if (visibility != 0) {
                hostVisibility = 0;
            }
            ViewUtils2.setLayerType(hostVisibility, view);
        }
    }
}
