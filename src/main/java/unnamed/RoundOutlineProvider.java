package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

// Shape 0 rounds by a fraction of the smaller side; any other value uses a fixed radius. Without a
// button (the one-argument form) the outline is the view's oval.
public final class RoundOutlineProvider extends ViewOutlineProvider {

    public final ImageFilterButton button;
    public final int shapeType;

    public RoundOutlineProvider(int shapeType) {
        this(null, shapeType);
    }

    public RoundOutlineProvider(ImageFilterButton button, int shapeType) {
        this.shapeType = shapeType;
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.button == null) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
            return;
        }
        switch (shapeType) {
            case 0:
                final ImageFilterButton button = (ImageFilterButton) this.button;
                int width = button.getWidth();
                int height = button.getHeight();
                float r;
                r = button.getRoundPercent();
                // The radius is the round percent times half the smaller side. For example, f = 0.5 on a
                // 100×60 view gives 0.5 × 60 / 2 = 15, and 1 gives 30, which fully rounds the
                // short ends.
                r = r * Math.min(width, height) / 2;
                outline.setRoundRect(0, 0, width, height, r);
                break;
            default:
                final ImageFilterButton button2 = (ImageFilterButton) this.button;
                // The round value is used directly as the radius and does not depend on the view's
                // size.
                outline.setRoundRect(0, 0, button2.getWidth(), button2.getHeight(), button2.getRound());
                break;
        }
    }
}
