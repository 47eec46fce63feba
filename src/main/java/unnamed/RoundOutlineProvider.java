package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

// Shape 0 rounds by a fraction of the smaller side; any other value uses a fixed radius.
public final class RoundOutlineProvider extends ViewOutlineProvider {

    public final ImageFilterButton button;
    public final int shapeType;

    public RoundOutlineProvider(ImageFilterButton button, int shapeType) {
        this.shapeType = shapeType;
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (shapeType) {
            case 0:
                final ImageFilterButton button = (ImageFilterButton) this.button;
                int width = button.getWidth();
                int height = button.getHeight();
                float r;
                r = button.f;
                // The radius is button.f times half the smaller side. For example, f = 0.5 on a
                // 100×60 view gives 0.5 × 60 / 2 = 15, and f = 1 gives 30, which fully rounds the
                // short ends.
                r = r * Math.min(width, height) / 2;
                outline.setRoundRect(0, 0, width, height, r);
                break;
            default:
                final ImageFilterButton button2 = (ImageFilterButton) this.button;
                // The value g is used directly as the radius and does not depend on the view's
                // size.
                outline.setRoundRect(0, 0, button2.getWidth(), button2.getHeight(), button2.g);
                break;
        }
    }
}
