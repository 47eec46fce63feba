package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationBarView;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.MainActivity_nomall;

import life.dp.app.R;

/**
 * The main screen's page switching: a page selected in the pager brings its tab, title bar and
 * status bar along (kind 1 MainActivity, kind 2 MainActivity_nomall); a bottom navigation item
 * selected shows its page. Kind 0 is the emoji panel's pager (FaceFragment): the selected page's
 * indicator is checked.
 */
public final class MainPageListener implements ViewPager.OnPageChangeListener, NavigationBarView.OnItemSelectedListener {
    public final Object activity;
    public final int kind;

    public MainPageListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 0) {
            // The emoji panel's pages: the page's indicator button is checked.
            FaceFragment faceFragment = (FaceFragment) activity;
            faceFragment.indicators[position].setChecked(true);
        } else if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            main.updateTitleBarVisibility(position);
            main.selectTab(position);
            main.handlePageSelected(position);
            main.contentPager.post(new MainRefreshRunnable(main, 2));
        } else {
            MainActivity_nomall main = (MainActivity_nomall) activity;
            main.bottomNavigationView.getMenu().getItem(position).setChecked(true);
            if (main.titleBar != null) {
                main.titleBar.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        int position;
        if (id == R.id.main_bottom_nav_home) {
            position = 0;
        } else if (id == R.id.main_bottom_nav_discover) {
            position = 1;
        } else if (id == R.id.main_bottom_nav_cloud) {
            position = 2;
        } else if (id == R.id.main_bottom_nav_alarms) {
            position = 3;
        } else if (id == R.id.main_bottom_nav_my) {
            position = 4;
        } else {
            return false;
        }
        ViewPager pager = activity instanceof MainActivity ? ((MainActivity) activity).contentPager : ((MainActivity_nomall) activity).viewPager;
        pager.setCurrentItem(position, false);
        return true;
    }
}
