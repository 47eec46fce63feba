/*
 * Main screen with five bottom tabs, each backed by a fragment in a non-swipeable ViewPager, so
 * pages change only through the bottom navigation listener. MainPageListener serves as both the
 * page-change listener and the item-selected listener, with its integer argument picking the
 * behaviour. init obtains the alarms and friend-request ViewModels and observes four LiveData
 * streams through MainActivityLiveDataObserver; onResume schedules an alarms reload and refreshes
 * unread counts. While the alarms page is current, touches are forwarded to its fragment and
 * updateTitle shows either an unread count or a network-failure hint. The back key is ignored.
 */
package com.selsatec.chat.logic.main;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.ViewPager4Fixed;
import com.selsatec.chat.logic.main.mainimpl.AbstractMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import life.dp.app.R;

import unnamed.ActivityTask2;
import unnamed.AppEnvironment;
import unnamed.BroadcastRecord;
import unnamed.AlarmsFragment;
import unnamed.HomeFragment;
import unnamed.AlarmsViewModel;
import unnamed.ImLinkState;
import unnamed.DiscoverFragment;
import unnamed.ThirdPageFragment;
import unnamed.FriendsReqModel;
import unnamed.ImageUtils;
import unnamed.MainActivityLiveDataObserver;
import unnamed.MainPagerAdapter;
import unnamed.AppExecutors;
import unnamed.MyFragment;
import unnamed.MainPageListener;
import unnamed.AlarmsTabRoot;
import unnamed.TabRoot;

/**
 * App 主界面（nomall 版），底部五个 Tab。
 */
public class MainActivity_nomall extends AbstractMainActivity {

    public BottomNavigationView bottomNavigationView;
    public ViewPager4Fixed viewPager;
    /**
     * Capacity 5 matches the five tabs added in initView.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>(5);

    public AppEnvironment pageAdapterHelper = null;
    public BroadcastRecord alarmsBadge = null;
    public static final int REQUEST_CODE_PLACEHOLDER = 0;
    public AlarmsFragment alarmsFragment = null;
    public AlarmsTabRoot pageHelper = null;
    public TabRoot titleBarHelper = null;
    public TabRoot discoverTabHelper = null;
    public TabRoot cloudTabHelper = null;
    public TabRoot myTabHelper = null;

    public AlarmsViewModel alarmsViewModel = null;
    public FriendsReqModel secondaryViewModel = null;

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.main_activity_titleBar;
        setContentView(R.layout.main_activity_nomall);

        exitToHomeOnBack = true;
        titleBar.setLeftBackButtonVisible(false);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        viewPager = (ViewPager4Fixed) findViewById(R.id.contentViewPager);

        // Pager positions follow this add order: 0 HomeFragment, 1 DiscoverFragment, 2
        // ThirdPageFragment, 3 alarmsFragment, 4 MyFragment. isAlarmsTabSelected depends on the
        // alarms page staying at index 3.
        fragments.add(new HomeFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new ThirdPageFragment());
        alarmsFragment = new AlarmsFragment();
        fragments.add(alarmsFragment);
        fragments.add(new MyFragment());
        // With five pages, an offscreen limit of 4 keeps every page's fragment alive once created,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));

        // Distinct integer codes (2 here, 25 below) make the one listener class behave differently
        // for page changes and for bottom-nav selection.
        viewPager.addOnPageChangeListener(new MainPageListener(this, 2));
        // With swiping off, the pager moves only when code sets its current item, keeping it in
        // step with the bottom navigation.
        viewPager.setSwipeEnabled(false);

        // A null tint list makes the navigation bar draw icons in their own colours instead of a
        // single tint.
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.setOnItemSelectedListener(new MainPageListener(this, 25));

        // The id order mirrors the pager order, so item positions line up with fragment indices.
        List<Integer> ids = Arrays.asList(
            R.id.main_bottom_nav_home,
            R.id.main_bottom_nav_discover,
            R.id.main_bottom_nav_cloud,
            R.id.main_bottom_nav_alarms,
            R.id.main_bottom_nav_my
        );
        ImageUtils.bindLongClickListeners(bottomNavigationView, ids);

        // 底部 tab 对应的 Helper 初始化
        titleBarHelper = new TabRoot(this);
        discoverTabHelper = new TabRoot(this);
        cloudTabHelper = new TabRoot(this);
        pageHelper = new AlarmsTabRoot(this);
        myTabHelper = new TabRoot(this);

        ((ActivityRoot) titleBarHelper.activity).titleBar.setVisibility(View.GONE);
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Log.i("MainActivity_nomall", "@@@@4【AlarmsViewModel】MainActivity中的initLiveDataObserver，被调用了？？？？？？");

        // 按 ViewModelProvider 的默认 key 获取 ViewModel
        alarmsViewModel = new ViewModelProvider(this).get(AlarmsViewModel.class);
        secondaryViewModel = new ViewModelProvider(this).get(FriendsReqModel.class);

        // 观察 ViewModel 的状态
        alarmsViewModel.alarmsData.observe(this, new MainActivityLiveDataObserver(this, 0));
        alarmsViewModel.alarmChanges.observe(this, new MainActivityLiveDataObserver(this, 1));
        alarmsViewModel.alarmUpdates.observe(this, new MainActivityLiveDataObserver(this, 2));
        secondaryViewModel.frdReqMapLiveData.observe(this, new MainActivityLiveDataObserver(this, 3));
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The models are assigned in init; these checks keep onResume harmless if they are still
        // null.
        if (alarmsViewModel != null) {
            AppExecutors.post(new ActivityTask2(alarmsViewModel, 4));
        }
        if (secondaryViewModel != null) {
            secondaryViewModel.reloadUnreadCountData();
        }
    }

    @Override
    public final void onBackPressed() {
        // 主界面不响应系统返回键
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees the event before super dispatches it, including events a child view
        // later consumes.
        if (isAlarmsTabSelected()) {
            if (alarmsFragment != null) {
                alarmsFragment.recordTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isAlarmsTabSelected() {
        // Index 3 is the alarms page in the pager order built in initView.
        return viewPager != null && viewPager.getCurrentItem() == 3;
    }

    public final void updateTitle(int unreadCount) {
        // Offline always shows the failure hint regardless of the count; when connected,
        // unreadCount 5 gives the news string followed by " (5)", while 0 or less gives the bare
        // string.
        String title;
        if (!ImLinkState.getInstance().networkConnected) {
            title = getResString(R.string.alarms_list_view_net_faild_hint);
        } else {
            String baseTitle = getResString(R.string.portal_activity_news);
            if (unreadCount > 0) {
                title = baseTitle + " (" + unreadCount + ")";
            } else {
                title = baseTitle;
            }
        }
        // The title is computed every time but applied only while the alarms tab is current, so
        // other tabs keep their own titles.
        if (isAlarmsTabSelected()) {
            this.setTitle(title);
        }
    }
}
