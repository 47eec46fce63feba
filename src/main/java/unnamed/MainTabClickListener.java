/*
 * Handles clicks on the five bottom tabs of MainActivity, with the tab chosen by the index given
 * at construction. A click animates that tab's icon, updates the title bar, jumps the content
 * pager to the same page without scrolling, and then marks the tab selected. The same index goes
 * to updateTitleBarVisibility, setCurrentItem and selectTab, so tab order must match the pager's
 * page order. Indexes 0 to 3 map to the home, discover, cloud and alarms icons. Any other value, 4
 * or not, maps to myIcon and page 4.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.main.MainActivity;

public final class MainTabClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects both the icon that is animated and the page that is shown.
     */
    public final int index;
    public final MainActivity activity;

    public MainTabClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                MainActivity mainActivity2 = this.activity;
                mainActivity2.animateTabPress(mainActivity2.homeIcon);
                mainActivity2.updateTitleBarVisibility(0);
                // false switches pages without a smooth scroll animation.
                mainActivity2.contentPager.setCurrentItem(0, false);
                mainActivity2.selectTab(0);
                return;
            }
            case 1: {
                MainActivity mainActivity3 = this.activity;
                mainActivity3.animateTabPress(mainActivity3.discoverIcon);
                mainActivity3.updateTitleBarVisibility(1);
                mainActivity3.contentPager.setCurrentItem(1, false);
                mainActivity3.selectTab(1);
                return;
            }
            case 2: {
                MainActivity mainActivity4 = this.activity;
                mainActivity4.animateTabPress(mainActivity4.cloudIcon);
                mainActivity4.updateTitleBarVisibility(2);
                mainActivity4.contentPager.setCurrentItem(2, false);
                mainActivity4.selectTab(2);
                return;
            }
            case 3: {
                MainActivity mainActivity5 = this.activity;
                mainActivity5.animateTabPress(mainActivity5.alarmsIcon);
                mainActivity5.updateTitleBarVisibility(3);
                mainActivity5.contentPager.setCurrentItem(3, false);
                mainActivity5.selectTab(3);
                return;
            }
            // Covers index 4 and any value outside 0 to 3.
            default: {
                MainActivity mainActivity6 = this.activity;
                mainActivity6.animateTabPress(mainActivity6.myIcon);
                mainActivity6.updateTitleBarVisibility(4);
                mainActivity6.contentPager.setCurrentItem(4, false);
                mainActivity6.selectTab(4);
            }
        }
    }
}
