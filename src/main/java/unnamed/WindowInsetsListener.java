/*
 * Reacts to window insets by moving a view clear of an inset value read from q47. When height is
 * zero or more, the layout height becomes height plus the inset. The top padding always becomes
 * topPadding plus the inset, and the other paddings are kept. The insets are returned unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class WindowInsetsListener
        implements gf4
{
    public final int height;
    public final View view;
    public final int topPadding;

    public WindowInsetsListener(View view, int height, int topPadding)
    {
        this.height = height;
        this.view = view;
        this.topPadding = topPadding;
    }

    @Override
    public final q47 a(View view, q47 insetsCompat)
    {
        int inset = insetsCompat.a.f(7).b;

        View targetView = this.view;

        int view_h = this.height;
        // A negative height leaves the layout params alone so only padding changes; e.g. height 56
        // with inset 24 gives 80.
        if (view_h >= 0)
        {
            ViewGroup.LayoutParams params = targetView.getLayoutParams();

            int height = inset + view_h;

            params.height = height;

            targetView.setLayoutParams(params);
        }

        int padding_left = targetView.getPaddingLeft();

        // Computed from the stored topPadding rather than the view's current padding, so repeated
        // inset dispatches don't accumulate.
        int inset_top_padding = inset + topPadding;

        int padding_right = targetView.getPaddingRight();
        int padding_bottom = targetView.getPaddingBottom();

        targetView.setPadding(padding_left, inset_top_padding, padding_right, padding_bottom);

        return insetsCompat;
    }
}
