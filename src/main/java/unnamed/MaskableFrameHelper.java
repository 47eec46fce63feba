/*
 * Keeps a mask helper's choice between outline clipping and a plain redraw in step with its mask.
 * updateMask recomputes fullyMasked from the shape and bounds. When shouldUseOutline is true,
 * clipping to the outline is turned off and the view redrawn; otherwise clipping is turned on and
 * the outline invalidated.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;

public final class MaskableFrameHelper extends MaskHelper {
    public boolean fullyMasked = false;

    public MaskableFrameHelper(MaskableFrameLayout maskableFrameLayout) {
        super();
        setupOutline(maskableFrameLayout);
    }

    private void setupOutline(View view) {
        view.setOutlineProvider(new OutlineProvider(this, 3));
    }

    @Override // unnamed.MaskHelper
    public final void updateMask(MaskableFrameLayout maskableFrameLayout) {
        RectF rectF = (RectF) this.bounds;
        // With empty bounds or no shape, fullyMasked keeps its previous value.
        if (!rectF.isEmpty()) {
            MaskShape maskShape = (MaskShape) this.shape;
            if (maskShape != null) {
                this.fullyMasked = maskShape.isFullyMasked(rectF);
            }
        }
        maskableFrameLayout.setClipToOutline(!shouldUseOutline());
        if (shouldUseOutline()) {
            maskableFrameLayout.invalidate();
        } else {
            maskableFrameLayout.invalidateOutline();
        }
    }

    @Override // unnamed.MaskHelper
    public final boolean shouldUseOutline() {
        // A set forceClip makes this true whatever fullyMasked holds.
        return !this.fullyMasked || this.forceClip;
    }
}
