/*
 * Linear layout manager tied to a ViewPager2. It sizes the extra off-screen layout space from the
 * pager's offscreen page limit. It reports each page to accessibility as a single cell in a row or
 * a column. j0 always returns false without calling super.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 pager;

    public PagerLayoutManager(ViewPager2 viewPager) {
        // 1 is the vertical orientation constant of LinearLayoutManager (RecyclerView.VERTICAL).
        super(1);
        this.pager = viewPager;
    }

    @Override
    public final void R(androidx.recyclerview.widget.o recycler, qc5 state, AccessibilityNodeInfoCompat info) {
        super.R(recycler, state, info);
        this.pager.t.getClass();
    }

    @Override
    public final void T(androidx.recyclerview.widget.o recycler, qc5 state, View host, AccessibilityNodeInfoCompat info) {
        // The row index is filled only for a vertical pager and the column index only for a
        // horizontal one. The other index stays 0, and each spans one cell.
        int column = 0;
        int verticalIndex = 0;
        ViewPager2 viewPager = (ViewPager2) this.pager.t.d;
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
            viewPager.g.getClass();
            verticalIndex = androidx.recyclerview.widget.n.E(host);
        }

        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            viewPager.g.getClass();
            column = androidx.recyclerview.widget.n.E(host);
        }

        info.setCollectionItemInfo(CollectionItemInfoCompat.obtain(verticalIndex, 1,
                column, 1, false, false));
    }

    @Override
    public final boolean e0(androidx.recyclerview.widget.o recycler, qc5 state, int action, Bundle bundle) {
        this.pager.t.getClass();
        return super.e0(recycler, state, action, bundle);
    }

    @Override
    public final boolean j0(RecyclerView recyclerView, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public final void z0(qc5 state, int[] extraSpace) {
        int offscreenPageLimit = this.pager.getOffscreenPageLimit();
        // -1 means no limit was set, so the inherited calculation is kept.
        if (offscreenPageLimit == -1) {
            super.z0(state, extraSpace);
            return;
        }

        // Both entries get the page size times the limit; for example, pages of 1080 px with a
        // limit of 2 reserve 2160 px on each side.
        extraSpace[1] = extraSpace[0] = this.pager.getPageSize() * offscreenPageLimit;
    }
}
