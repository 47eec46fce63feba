/*
 * Forwards adapter swaps from a ViewPager to a TabLayout, but only when that pager is the one held
 * in the layout's O field. The new adapter is passed to j together with the animateUpdate flag.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPagerListener implements AdapterChangeCallback {
    public final TabLayout tabLayout;
    public boolean animateUpdate;

    public TabLayoutPagerListener(TabLayout layout) {
        this.tabLayout = layout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapterBase pagerAdapter, PagerAdapterBase newAdapter) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.O == viewPager) {
            tabLayout.j(newAdapter, this.animateUpdate);
        }
    }
}
