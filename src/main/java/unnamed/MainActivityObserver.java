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

/**
 * The variant chooses the behaviour: 0 reacts to the alarms list, 1 to the alarms unread count, 2
 * refreshes the title, and any other variant only logs.
 */
public final class MainActivityObserver implements Observer {
    public final int variant;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.variant;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                List list = (List) obj;
                int i2 = MainActivity.STABLE;
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsLiveData()观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                AlarmsViewModel controller = mainActivity.mainViewModel;
                // The list itself is unused. Each change schedules an ActivityTask2 on
                // TaskExecutor with the view model.
                AppExecutors.post(new ActivityTask2(controller, 4));
                return;
            case 1:
                Integer num = (Integer) obj;
                int i3 = MainActivity.STABLE;
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsUnreadLoadedLiveData(" + num + ")观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                // A null payload throws here, before any badge or title is touched.
                int intValue = num.intValue();
                if (mainActivity.alarmsBadge != null) {
                    String formatBadgeCount = BroadcastRecord.formatBadgeCount(intValue);
                    // When the formatted count is null or empty, the badge text is cleared and the
                    // badge hidden. Otherwise it is shown.
                    if (formatBadgeCount == null || formatBadgeCount.length() <= 0) {
                        mainActivity.alarmsBadge.setText("");
                        mainActivity.alarmsBadge.setVisibility(8);
                    } else {
                        mainActivity.alarmsBadge.setText(formatBadgeCount);
                        mainActivity.alarmsBadge.setVisibility(0);
                    }
                }
                // The tab badge is created once, lazily, on item index 3 of the first child of
                // bottomNavigation. While there are fewer than four items it is skipped and
                // retried on the next update.
                if (mainActivity.pagerAdapter == null) {
                    ViewGroup viewGroup = mainActivity.bottomNavigation;
                    if (viewGroup != null && viewGroup.getChildCount() > 0) {
                        BottomNavigationMenuView navBarMenuView = (BottomNavigationMenuView) mainActivity.bottomNavigation.getChildAt(0);
                        if (navBarMenuView.getChildCount() > 3) {
                            BottomNavigationItemView navBarItemView = (BottomNavigationItemView) navBarMenuView.getChildAt(3);
                            BroadcastRecord appEnvironment = new BroadcastRecord(mainActivity, navBarItemView);
                            mainActivity.pagerAdapter = appEnvironment;
                            navBarItemView.addView((View) appEnvironment.badgeView);
                        }
                    }
                }
                BroadcastRecord appEnvironment2 = mainActivity.pagerAdapter;
                if (appEnvironment2 != null) {
                    // Counts of zero or below are passed on as 0.
                    if (intValue > 0) {
                        appEnvironment2.setBadgeNumber(intValue);
                    } else {
                        appEnvironment2.setBadgeNumber(0);
                    }
                }
                // The title is updated even when no badge views exist.
                mainActivity.updateTitle(intValue);
                return;
            case 2:
                int i4 = MainActivity.STABLE;
                // The title is only refreshed while the alarms page is shown, using the session
                // store's total count.
                if (mainActivity.isAlarmsPageShown()) {
                    mainActivity.updateTitle(MyApplication.sInstance.imManager.notificationHelper.getTotalCount());
                    return;
                }
                return;
            default:
                Integer num2 = (Integer) obj;
                int i5 = MainActivity.STABLE;
                mainActivity.getClass();
                Log.i("MainActivity", "@@@ YY位置MainActivity中的viewModel4FriendReq.getUnreadCountChangedLiveData(" + num2 + ")观察者被通知了，viewModel4Alarms.hash=" + mainActivity.mainViewModel.hashCode());
                // The count is only logged. A null payload throws here.
                num2.intValue();
                return;
        }
    }
}
