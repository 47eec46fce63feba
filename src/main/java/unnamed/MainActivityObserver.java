/*
 * LiveData observer for the main screen, where variant picks how a change is handled. Variant 0
 * reacts to a new alarms list by logging and posting a view-model task through AppExecutors.
 * Variant 1 takes the unread alarm count and updates the badge text, the badge on the fourth
 * bottom navigation item and the title. Variant 2 refreshes the title from the notification total
 * when the alarms page is shown. Any other variant logs the friend-request count.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.MainActivity;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.List;

public final class MainActivityObserver implements Observer {
    public final int variant;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        MainActivity mainActivity = this.activity;
        switch (this.variant) {
            case 0:
                List list = (List) value;
                int i2 = MainActivity.STABLE;
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsLiveData()观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                AppExecutors.post(new ActivityTask2(mainActivity.mainViewModel, 4));
                return;
            case 1:
                Integer unreadCount = (Integer) value;
                int i3 = MainActivity.STABLE;
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsUnreadLoadedLiveData(" + unreadCount + ")观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                // The value must be non-null, because it is unboxed here.
                int count = unreadCount.intValue();
                if (mainActivity.alarmsBadge != null) {
                    // A null or empty formatted string clears the badge text and hides the badge;
                    // anything else is shown.
                    String badgeText = BroadcastRecord.formatBadgeCount(count);
                    if (badgeText == null || badgeText.length() <= 0) {
                        mainActivity.alarmsBadge.setText("");
                        mainActivity.alarmsBadge.setVisibility(View.GONE);
                    } else {
                        mainActivity.alarmsBadge.setText(badgeText);
                        mainActivity.alarmsBadge.setVisibility(View.VISIBLE);
                    }
                }
                // The tab badge is created lazily and stored in pagerAdapter, so it is built only
                // once. While the menu has three or fewer items, creation is retried on each
                // update.
                if (mainActivity.pagerAdapter == null) {
                    ViewGroup bottomNavigation = mainActivity.bottomNavigation;
                    if (bottomNavigation != null && bottomNavigation.getChildCount() > 0) {
                        // The first child of bottomNavigation must be a BottomNavigationMenuView
                        // and the child at index 3 a BottomNavigationItemView, or these casts
                        // throw.
                        BottomNavigationMenuView navBarMenuView = (BottomNavigationMenuView) mainActivity.bottomNavigation.getChildAt(0);
                        if (navBarMenuView.getChildCount() > 3) {
                            BottomNavigationItemView navBarItemView = (BottomNavigationItemView) navBarMenuView.getChildAt(3);
                            BroadcastRecord tabBadge = new BroadcastRecord(mainActivity, navBarItemView);
                            mainActivity.pagerAdapter = tabBadge;
                            navBarItemView.addView((View) tabBadge.badgeView);
                        }
                    }
                }
                BroadcastRecord tabBadge = mainActivity.pagerAdapter;
                if (tabBadge != null) {
                    // Counts below 1 are passed as 0, so a count of -2 sets the badge number to 0.
                    if (count > 0) {
                        tabBadge.setBadgeNumber(count);
                    } else {
                        tabBadge.setBadgeNumber(0);
                    }
                }
                mainActivity.updateTitle(count);
                return;
            case 2:
                int i4 = MainActivity.STABLE;
                if (mainActivity.isAlarmsPageShown()) {
                    // The title uses the notification helper's total, not the observed value, and
                    // only while the alarms page is shown.
                    mainActivity.updateTitle(MyApplication.sInstance.imManager.notificationHelper.getTotalCount());
                    return;
                }
                return;
            default:
                Integer friendRequestCount = (Integer) value;
                int i5 = MainActivity.STABLE;
                mainActivity.getClass();
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4FriendReq.getUnreadCountChangedLiveData(" + friendRequestCount + ")观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                friendRequestCount.intValue();
                return;
        }
    }
}
