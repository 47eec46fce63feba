/*
 * Keeps a PagerTitleStrip in step with its ViewPager by passing page scrolls, page selections,
 * adapter swaps and data changes on to the strip. The last scroll state is stored so that a
 * selection resyncs the strip only while the pager is idle (state 0).
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerTitleStripObserver extends DataSetObserver implements PageChangeCallback, AdapterChangeCallback{

    public int scrollState;
    public final PagerTitleStrip titleStrip;

    public PagerTitleStripObserver(PagerTitleStrip titleStrip) {
        super();
        this.titleStrip = titleStrip;
    }

    @Override
    public final void onAdapterChanged(
            ViewPager viewPager,
            PagerAdapterBase pagerAdapter,
            PagerAdapterBase pagerAdapter2) {
        titleStrip.a(pagerAdapter, pagerAdapter2);
    }

    @Override
    public final void onPageScrolled(float offset, int position) {
        // Past the halfway point the next page counts as the target. For example, offset 0.6 at
        // position 2 gives 3, while 0.5 stays at 2.
        int target = ((double)offset) > 0.5 ? position + 1 : position;
        titleStrip.c(target, false, offset);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        scrollState = i;
    }

    @Override
    public final void onPageSelected(int position) {
        if(scrollState == 0) {
            PagerTitleStrip strip = titleStrip;
            strip.b(strip.a.getCurrentItem(), strip.a.getAdapter());
            float offset = strip.f;
            // The negated comparison turns NaN into 0 as well as negative values.
            if(!(offset >= 0f)) {
                offset = 0f;
            }

            strip.c(strip.a.getCurrentItem(), true, offset);
        }
    }

    /**
     * A change in the adapter's data triggers the same resync as an idle page selection.
     */
    @Override
    public final void onChanged() {
        PagerTitleStrip strip = titleStrip;
        strip.b(strip.a.getCurrentItem(), strip.a.getAdapter());
        float offset = strip.f;
        if(!(offset >= 0f)) {
            offset = 0f;
        }

        strip.c(strip.a.getCurrentItem(), true, offset);
    }
}
