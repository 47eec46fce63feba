package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final ImageFilterView view;
    public final float radius;

    /** A rounded rectangle of the given corner radius over the whole view. */
    public RoundedOutlineProvider(float radius, int kind) {
        this.kind = kind;
        this.view = null;
        this.radius = radius;
    }

    public RoundedOutlineProvider(ImageFilterView imageFilterView, int kind) {
        super();
        this.kind = kind;
        this.view = imageFilterView;
        this.radius = 0f;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.view == null) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            return;
        }
        switch (kind) {
            case 0:
                ImageFilterView imageFilterView = this.view;
                int width = imageFilterView.getWidth();
                int height = imageFilterView.getHeight();
                // The radius is the round percent times half the shorter side. Example: i 1 on 200x100
                // gives 50, a pill shape.
                outline.setRoundRect(0, 0, width, height, imageFilterView.getRoundPercent() * (float) Math.min(width, height) / 2f);
                return;
            default:
                ImageFilterView imageFilterView2 = this.view;
                // The round value is used directly as the corner radius.
                outline.setRoundRect(0, 0, imageFilterView2.getWidth(), imageFilterView2.getHeight(), imageFilterView2.getRound());
                return;
        }
    }
}
