/*
 * Supplies item views for the pages of a ViewPager2 by deferring to LayoutProvider's
 * createItemView, keeping the pager it was built for.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PageViewCreator extends LayoutProvider {

    public final ViewPager2 viewPager;

    public PageViewCreator(final ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final View createItemView(final androidx.recyclerview.widget.n holder) {
        final Object pagerState = this.viewPager.n_2.b;
        return super.createItemView(holder);
    }
}
