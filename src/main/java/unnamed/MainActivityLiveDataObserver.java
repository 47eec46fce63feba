/*
 * LiveData observer for the main activity whose kind picks one of four reactions. Kind 1 takes an
 * unread alarm count, creates a badge on the fourth bottom-navigation item the first time, shows
 * the count, and updates the title. Kind 2 resets the title from the notification helper's total,
 * but only while the alarms tab is selected. Kind 0 logs the new alarm list and posts an
 * ActivityTask2 built on the alarms view model; any other kind only logs a friend-request unread
 * count.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.MainActivity_nomall;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.List;

public final class MainActivityLiveDataObserver implements Observer {
    public final int kind;
    public final MainActivity_nomall activity;

    public MainActivityLiveDataObserver(MainActivity_nomall activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 1: {

                // A null value would throw NullPointerException when it is unboxed below.
                Integer unreadCount = ((Integer) object);
                int requestCode = MainActivity_nomall.REQUEST_CODE_PLACEHOLDER;
                Log.i("MainActivity_nomall", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsUnreadLoadedLiveData(" + unreadCount + ")观察者被通知了，viewModel4Alarms.hash=" + this.activity.alarmsViewModel.hashCode());
                int badgeCount = unreadCount.intValue();

                MainActivity_nomall act = this.activity;
                // The badge is built once and cached on the activity, so later updates reuse the
                // same view; the menu view's child 3 must exist and be a BottomNavigationItemView,
                // or the casts fail.
                if (act.alarmsBadge == null) {
                    BottomNavigationMenuView menuView = (BottomNavigationMenuView) act.bottomNavigationView.getChildAt(0);
                    BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
                    act.alarmsBadge = new BroadcastRecord(act, itemView);
                    itemView.addView((View) act.alarmsBadge.badgeView);
                }

                // Counts of zero or below show as 0, e.g. -2 shows 0 and 5 shows 5, while
                // updateTitle still gets the raw count.
                if (badgeCount > 0) {
                    act.alarmsBadge.setBadgeNumber(badgeCount);
                } else {
                    act.alarmsBadge.setBadgeNumber(0);
                }

                act.updateTitle(badgeCount);
                return;
            }
            case 2: {
                int requestCode = MainActivity_nomall.REQUEST_CODE_PLACEHOLDER;
                // When another tab is selected, this notification leaves the title unchanged.
                if(this.activity.isAlarmsTabSelected()) {
                    this.activity.updateTitle(MyApplication.sInstance.imManager.notificationHelper.getTotalCount());
                }
                return;
            }
            case 0: {
                List list = (List) object;
                int requestCode = MainActivity_nomall.REQUEST_CODE_PLACEHOLDER;
                Log.i("MainActivity_nomall", "@@@ YY位置MainActivity中的viewModel4Alarms.getAlarmsLiveData()观察者被通知了，viewModel4Alarms.hash=" + this.activity.alarmsViewModel.hashCode());
                AlarmsViewModel controller = this.activity.alarmsViewModel;
                // getClass() only throws NullPointerException if alarmsViewModel is null.
                controller.getClass();
                AppExecutors.post(new ActivityTask2(controller, 4));
                return;
            }
            default: {
                int requestCode = MainActivity_nomall.REQUEST_CODE_PLACEHOLDER;
                MainActivity_nomall activity = this.activity;
                activity.getClass();


                Integer unreadCount = ((Integer) object);
                Log.i("MainActivity_nomall", "@@@ YY位置MainActivity中的viewModel4FriendReq.getUnreadCountChangedLiveData(" + unreadCount + ")观察者被通知了，viewModel4Alarms.hash=" + activity.alarmsViewModel.hashCode());
                unreadCount.intValue();
                return;
            }
        }
    }
}
