/*
 * Supplies the main screen's pager with fragments from a list, where a page's position is its
 * index in the list. The page count is the list's size.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, one fragment each, in the order of the list.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages;

    public MainPagerAdapter(FragmentManager fragmentManager, List pages) {
        // Only the current page's fragment is resumed; pages off screen stay started but not
        // resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The list needs one fragment per position. An index past its end throws.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
