/*
 * Supplies a view outline taken from one of several target kinds, chosen by kind. The supported
 * targets are a Chip, a Giphy video player, a GifView, a rounded-bounds holder, and a clip-path
 * holder as the default. Each case casts target to its own type, so kind and target must be paired
 * when the provider is built.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GifView;
import com.google.android.material.chip.Chip;

public final class OutlineProvider extends ViewOutlineProvider {
    public final Object target;
    // selects which kind of target the outline is taken from
    public final int kind;

    public OutlineProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ChipOutline e = ((Chip)this.target).e;
                // With no ChipOutline, the outline alpha is set to 0, which makes any shadow cast
                // from it fully transparent.
                if (e != null) {
                    e.getOutline(outline);
                } else {
                    outline.setAlpha(0.0F);
                }
                return;
            case 1:
                NullChecks.checkParameter(view, "view");
                NullChecks.checkParameter(outline, "outline");
                GPHVideoPlayerView g = (GPHVideoPlayerView)this.target;
                // The outline spans the whole target size with the target's corner radius. The
                // GifView case below does the same.
                outline.setRoundRect(0, 0, g.getWidth(), g.getHeight(), g.getCornerRadius());
                return;
            case 2:
                NullChecks.checkParameter(view, "view");
                NullChecks.checkParameter(outline, "outline");
                GifView v = (GifView)this.target;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), v.getCornerRadius());
                return;
            case 3:
                RoundedOutlineHolder h = (RoundedOutlineHolder)this.target;
                // Nothing is set without a shape or with empty bounds. Bounds are truncated to
                // int, for example 0.5, 0.5, 100.9, 40.9 becomes 0, 0, 100, 40. The radius is
                // resolved from the float bounds.
                if ((CornerRadiusSpec)h.shape != null && ! ((RectF)h.bounds).isEmpty()) {
                    RectF r = (RectF)h.bounds;
                    int l = (int)r.left;
                    int t = (int)r.top;
                    int r2 = (int)r.right;
                    int b = (int)r.bottom;
                    CornerRadiusSpec s = (CornerRadiusSpec)h.shape;
                    outline.setRoundRect(l, t, r2, b, s.cornerSize.resolve(r));
                }
                return;

            default:
                // An empty clip path leaves the outline untouched.
                if (!((Path)((ClipPathHolder)this.target).clipPath).isEmpty()) {
                    outline.setPath((Path)((ClipPathHolder)this.target).clipPath);
                }
        }
    }
}
