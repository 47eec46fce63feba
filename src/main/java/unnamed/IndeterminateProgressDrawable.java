/*
 * Draws an indeterminate progress indicator by combining a ProgressRenderer for geometry and
 * painting with an IndicatorAnimator that supplies segment positions and colours. The constructor
 * points both helpers back at this drawable. Each draw fills the track and then one indicator per
 * segment. Visibility changes start or cancel the animator.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

public final class IndeterminateProgressDrawable extends AnimatedVisibilityDrawable {
    public IndicatorAnimator layout;
    public final ProgressRenderer renderer;

    public IndeterminateProgressDrawable(Context context, IndicatorSpec indicatorSpec, ProgressRenderer progressRenderer, IndicatorAnimator indicatorAnimator) {
        super(context, indicatorSpec);
        this.renderer = progressRenderer;
        progressRenderer.drawable = this;
        this.layout = indicatorAnimator;
        indicatorAnimator.drawable = this;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Skips drawing when the bounds are empty, the drawable is hidden or the canvas clip is
        // empty.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(rect)) {
            return;
        }
        // save and restore bracket adjustCanvas, so any transform it applies does not leak into
        // later drawing on the same canvas.
        canvas.save();
        Rect bounds = getBounds();
        float growFraction = getGrowFraction();
        this.renderer.spec.validate();
        this.renderer.adjustCanvas(canvas, bounds, growFraction);
        Paint paint = this.paint;
        this.renderer.fillTrack(canvas, paint);
        // segmentPositions must hold two entries per colour: start and end for segment k are at 2k
        // and 2k + 1. Two colours therefore read positions 0 to 3.
        for (int segment = 0; segment < this.layout.segmentColors.length; segment++) {
            ProgressRenderer progressRenderer = this.renderer;
            float[] positions = this.layout.segmentPositions;
            int offset = segment * 2;
            progressRenderer.fillIndicator(canvas, paint, positions[offset], positions[offset + 1], this.layout.segmentColors[segment]);
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.renderer.getPreferredHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.renderer.getPreferredWidth();
    }

    @Override
    public final boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisibleInternal(visible, restart, animate);
        // When the base class reports that the drawable is not running, the animator is cancelled
        // even if it is about to be restarted below.
        if (!isRunning()) {
            this.layout.cancelAnimator();
        }
        AnimatorScaleProvider scaleProvider = this.animatorScale;
        ContentResolver contentResolver = this.context.getContentResolver();
        scaleProvider.getClass();
        Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        // The animator starts only when the drawable becomes visible with animation requested.
        if (visible && animate) {
            this.layout.startAnimator();
        }
        return changed;
    }
}
