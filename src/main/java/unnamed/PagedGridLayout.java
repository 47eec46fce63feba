/*
 * Builds a swipeable pager whose page and dot lists are live fields shared with the pager's
 * adapter and its page listener. The constructor inflates the layout, finds the pager and the dot
 * row, and wires both callbacks; the pager stays empty until setPages fills the lists. setPages
 * then rebuilds the dot row, tells the adapter, and resets to page 0. Swiping calls selectDot,
 * which keeps the dot states in step with the pager.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A view of pages (each a grid) swiped in a ViewPager, with one dot per page under it marking the
 * current page. rootView is inflated from layoutId, which holds the pager (viewPagerId) and the
 * dots' row (dotsLayoutId); setPages puts the pages and their dots in.
 */
public abstract class PagedGridLayout extends LinearLayout {
    public final Activity hostActivity;
    public final View rootView;
    public final ViewPager viewPager;
    public final LinearLayout dotsLayout;
    public final ArrayList<View> pages = new ArrayList<>();
    public final ArrayList<View> dots = new ArrayList<>();

    public PagedGridLayout(Activity hostActivity, int layoutId, int viewPagerId, int dotsLayoutId) {
        super(hostActivity);
        this.hostActivity = hostActivity;
        this.rootView = LayoutInflater.from(hostActivity).inflate(layoutId, null);
        // -1 is MATCH_PARENT for both width and height, so the inflated layout fills this view.
        addView(this.rootView, new LinearLayout.LayoutParams(-1, -1));
        this.viewPager = (ViewPager) this.rootView.findViewById(viewPagerId);
        this.dotsLayout = (LinearLayout) this.rootView.findViewById(dotsLayoutId);
        // The adapter reads the pages list directly, so changes to that list reach the pager only
        // through notifyDataSetChanged.
        this.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the item key, which isViewFromObject then
                // matches by identity.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so a replaced list never leaves old views on screen.
                return POSITION_NONE;
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change what the adapter reads.
     */
    public List<View> getViews() {
        return pages;
    }

    /** Shows pageViews (in order) with dotViews under them, replacing the pages shown before. */
    public void setPages(List<? extends View> pageViews, List<? extends View> dotViews) {
        pages.clear();
        pages.addAll(pageViews);
        dots.clear();
        dots.addAll(dotViews);
        dotsLayout.removeAllViews();
        // 8 dp in pixels: at density 2.0 the dots are 16 px wide with 8 px margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (View dot : dots) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            dotsLayout.addView(dot, params);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Called directly because setCurrentItem does not fire onPageSelected when the pager is
        // already on page 0.
        selectDot(0);
    }

    /**
     * A position with no matching dot, such as -1, clears every dot, and an empty list does
     * nothing. The page and dot counts are not checked against each other.
     */
    public void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(i == position);
        }
    }
}
