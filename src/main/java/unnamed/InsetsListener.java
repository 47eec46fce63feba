/*
 * Window insets listener with two behaviours chosen by kind. Kind 0 serves a ViewPager: it applies
 * the insets to the pager, then dispatches them to every child and shrinks them by the smallest
 * remaining inset per side across those children. Kind 1 passes a copy of the stored initial
 * padding, together with the insets, to an InsetsPaddingListener and returns what it gives back.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object viewPager;
    public final Object rect;

    /**
     * For kind 1 the fields hold other types: rect holds the listener and viewPager holds the
     * initial padding.
     */
    public InsetsListener(InsetsPaddingListener obj, InitialPadding obj2) {
        this.kind = 1;
        this.rect = obj;
        this.viewPager = obj2;
    }

    public InsetsListener(ViewPager viewPager) {
        this.kind = 0;
        this.viewPager = viewPager;
        // Scratch rect reused on every kind 0 call, so the listener keeps state between calls.
        this.rect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsPaddingListener rect;
        Rect rect2;
        InitialPadding viewPager2;

        switch (this.kind) {
            case 0:
                ViewPager viewPager3 = (ViewPager) this.viewPager;
                rect2 = (Rect) this.rect;
                windowInsetsCompat = ContentInsertHelper.applyWindowInsets(view, windowInsetsCompat);
                // Consumed insets are returned as they are, without reaching the children.
                if (!windowInsetsCompat.impl.isConsumed()) {
                    // Seeded with the pager's insets so each per-side minimum below can only
                    // shrink.
                    rect2.left = windowInsetsCompat.getLeft();
                    rect2.top = windowInsetsCompat.getTop();
                    rect2.right = windowInsetsCompat.getRight();
                    rect2.bottom = windowInsetsCompat.getBottom();
                    int childCount = viewPager3.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // Every child gets the same insets; e.g. top 80 with children returning 80
                        // and 0 leaves rect2.top at 0.
                        WindowInsetsCompat b = ContentInsertHelper.dispatchApplyWindowInsets(viewPager3.getChildAt(i), windowInsetsCompat);
                        rect2.left = Math.min(b.getLeft(), rect2.left);
                        rect2.top = Math.min(b.getTop(), rect2.top);
                        rect2.right = Math.min(b.getRight(), rect2.right);
                        rect2.bottom = Math.min(b.getBottom(), rect2.bottom);
                    }
                    // In that example the insets shrink by 0 on top, so top stays 80; a side left
                    // at its full value by every child is reduced to 0.
                    windowInsetsCompat = windowInsetsCompat.inset(rect2.left, rect2.top, rect2.right, rect2.bottom);
                }
                break;
            default:
                rect = (InsetsPaddingListener) this.rect;
                viewPager2 = (InitialPadding) this.viewPager;
                // Hand the listener a copy so the stored initial padding stays untouched.
                InitialPadding initialPadding = new InitialPadding();
                initialPadding.start = viewPager2.start;
                initialPadding.top = viewPager2.top;
                initialPadding.end = viewPager2.end;
                initialPadding.bottom = viewPager2.bottom;

                // Whatever applyInsets returns becomes this listener's result.
                windowInsetsCompat = rect.applyInsets(view, windowInsetsCompat, initialPadding);
                break;
        }

        return windowInsetsCompat;
    }
}
