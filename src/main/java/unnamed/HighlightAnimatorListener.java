package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOverlay;

import life.dp.app.R;

/**
 * The end of a found message's highlight (ImageUtils.highlightMessage): the shape leaves the row's
 * overlay and the row forgets it, unless a newer highlight took its place.
 */
public final class HighlightAnimatorListener extends AnimatorListenerAdapter {
    public final ViewOverlay overlay;
    public final GradientDrawable background;
    public final View itemView;
    public final OverlayAnimationHolder holder;

    public HighlightAnimatorListener(ViewOverlay overlay, GradientDrawable background, View itemView, OverlayAnimationHolder holder) {
        this.overlay = overlay;
        this.background = background;
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.overlay.remove(this.background);
        if (this.itemView.getTag(R.id.tag_search_highlight_state) == this.holder) {
            this.itemView.setTag(R.id.tag_search_highlight_state, null);
        }
    }
}
