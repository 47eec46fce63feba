/*
 * Runs the app's main screen, which shows five fragments in a pager that cannot be swiped, with a
 * custom bottom bar whose taps switch pages. initView builds the pages, nav views and listeners,
 * then marks tab 0 selected and applies the labels, while initLiveDataObserver gets the two view
 * models from this activity's store and observes them. Language changes and back presses are
 * passed to the Flutter method channels that the page fragments hold, and only while a given page
 * and state apply. onResume and onNewIntent consume hand-off state kept in static fields of other
 * classes (deep links, pending meeting room, voice-room mini window, dapp result), reading each
 * value and then clearing it.
 */
package com.selsatec.chat.logic.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.ViewPager4Fixed;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.mainimpl.AbstractMainActivity;
import com.selsatec.chat.logic.main.widget.NotchedBottomBar;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.lifecycle.ViewModelProvider;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import life.dp.app.R;

import unnamed.ApiCompat;
import unnamed.LocaleStrings;
import unnamed.FriendsReqModel;
import unnamed.FinanceFragment;
import unnamed.MineImagePickerFragment;
import unnamed.AlarmsFragment;
import unnamed.MainPagerAdapter;
import unnamed.ImageUtils;
import unnamed.MyFragment;
import unnamed.MeetingDeepLink;
import unnamed.AlarmsTabRoot;
import unnamed.MainPageListener;
import unnamed.UiUpdateTask;
import unnamed.AlarmsViewModel;
import unnamed.AppExecutors;
import unnamed.LogUtils;
import unnamed.InsetsUtils;
import unnamed.StatusBarHelper;
import unnamed.ClientAppConfig;
import unnamed.DiscoverFragment;
import unnamed.BroadcastRecord;
import unnamed.ImLinkState;
import unnamed.AiFlutterFragment;
import unnamed.ThirdPageFragment;
import unnamed.DeepLinkRouter;
import unnamed.ActivityTask2;
import unnamed.TabRoot;
import unnamed.MainTabClickListener;
import unnamed.ClientConfigLoader;
import unnamed.CloudIconDrawable;
import unnamed.MallFragment;
import unnamed.MainRefreshRunnable;
import unnamed.HomeFragment;
import unnamed.ShowFloatingVoiceBubble;
import unnamed.MainActivityObserver;

/**
 * Main screen with a five-page pager. The positions are fixed by the order of pageFragments: 0
 * HomeFragment, 1 DiscoverFragment, 2 ThirdPageFragment, 3 AlarmsFragment, 4 MyFragment.
 * selectTab, onBackPressed, isAlarmsPageShown, updateTitleBarVisibility and the click listeners
 * all hard-code these numbers, so reordering the adds breaks them.
 */
public class MainActivity extends AbstractMainActivity {
    /**
     * Because it is a blank final assigned in the static block and not in its declaration, it is
     * not a compile-time constant, so other classes read it at run time instead of having 0
     * inlined.
     */
    public static final int STABLE;

    static {
        STABLE = 0;
    }

    // 页面Fragment
    public HomeFragment homeFragment = null;
    public DiscoverFragment discoverFragment = null;
    /**
     * Despite the cloud name, this holds the page-2 ThirdPageFragment, whose flutterState carries
     * the AI Flutter channel used by refreshLanguage and onBackPressed.
     */
    public ThirdPageFragment cloudFragment = null;
    public AlarmsFragment alarmsFragment = null;
    public MyFragment myFragment = null;

    // 主 ViewPager（5 个 Tab 页面）
    public ViewPager4Fixed contentPager;
    /**
     * Raw-typed list filled in initView and handed to MainPagerAdapter, so the order of the adds
     * is the page order and must match every hard-coded position.
     */
    public final ArrayList pageFragments = new ArrayList<>(5);
    public BroadcastRecord pagerAdapter = null;

    // 各 Tab Root
    public TabRoot homeTabRoot = null;
    public TabRoot discoverTabRoot = null;
    public TabRoot cloudTabRoot = null;
    /**
     * Typed as AlarmsTabRoot rather than TabRoot; refreshLanguage calls its refreshTitleBar while
     * page 3 is showing.
     */
    public AlarmsTabRoot alarmsController = null;
    public TabRoot myTabRoot = null;

    // ==================== 自定义底部导航栏 ====================
    public View homeNavItem, discoverNavItem, cloudNavItem, alarmsNavItem, myNavItem;
    public ImageView homeIcon, discoverIcon, cloudIcon, alarmsIcon, myIcon;
    public TextView homeText, discoverText, cloudText, alarmsText, myText;
    public TextView alarmsBadge;

    // 选中/未选中颜色
    public int selectedTabColor, unselectedTabColor;

    // ==================== ViewModel ====================
    public AlarmsViewModel mainViewModel = null;
    /**
     * Both view models stay null until initLiveDataObserver runs, which is why onResume checks
     * them before use.
     */
    public FriendsReqModel roomViewModel = null;

    // 会议横幅
    public LinearLayout meetingBanner = null;

    // 底部导航栏
    public BottomNavigationView bottomNavigation;

    /**
     * 根据 Tab Key 和语言获取本地化文本
     */
    public static String tabLabel(String lang, String key) {
        // The outer switch picks the tab key and the inner one the language code. A language not
        // listed falls back to the Chinese text, and an unknown key gives an empty string.
        // Example: tabLabel("en", "mine") gives "Me", tabLabel("sw", "mine") gives "我的", and
        // tabLabel("en", "ai") gives "". Because a switch on a String calls hashCode, a null key
        // or a null lang (for a known key) throws NullPointerException.
        switch (key) {
            // The "finance" key labels page 0, the HomeFragment tab, in refreshLanguage.
            case "finance":
                switch (lang) {
                    case "zh": return "资产";
                    case "en": return "Wallet";
                    case "ar": return "المحفظة";
                    case "fil": return "Wallet";
                    case "id": return "Dompet";
                    case "ms": return "Dompet";
                    case "ko": return "지갑";
                    case "ja": return "ウォレット";
                    case "fr": return "Portefeuille";
                    case "de": return "Wallet";
                    case "it": return "Portafoglio";
                    case "vi": return "Ví";
                    case "th": return "กระเป๋า";
                    case "pt": return "Carteira";
                    case "es": return "Billetera";
                    case "ru": return "Кошелёк";
                    case "hi": return "वॉलेट";
                    default: return "资产";
                }
            // The "activity" key labels page 1, the DiscoverFragment tab.
            case "activity":
                switch (lang) {
                    case "zh": return "发现";
                    case "en": return "Discover";
                    case "ar": return "اكتشف";
                    case "fil": return "Tuklas";
                    case "id": return "Temukan";
                    case "ms": return "Teroka";
                    case "ko": return "발견";
                    case "ja": return "発見";
                    case "fr": return "Découvrir";
                    case "de": return "Entdecken";
                    case "it": return "Scopri";
                    case "vi": return "Khám phá";
                    case "th": return "ค้นพบ";
                    case "pt": return "Descobrir";
                    case "es": return "Descubrir";
                    case "ru": return "Обзор";
                    case "hi": return "खोजें";
                    default: return "发现";
                }
            // The "message" key labels page 3, the AlarmsFragment tab.
            case "message":
                switch (lang) {
                    case "zh": return "聊天";
                    case "en": return "Chat";
                    case "ar": return "الدردشة";
                    case "fil": return "Chat";
                    case "id": return "Chat";
                    case "ms": return "Sembang";
                    case "ko": return "채팅";
                    case "ja": return "チャット";
                    case "fr": return "Chat";
                    case "de": return "Chat";
                    case "it": return "Chat";
                    case "vi": return "Trò chuyện";
                    case "th": return "แชท";
                    case "pt": return "Chat";
                    case "es": return "Chat";
                    case "ru": return "Чат";
                    case "hi": return "चैट";
                    default: return "聊天";
                }
            // The "mine" key labels page 4, the MyFragment tab; page 2 takes no key here because
            // its label comes from a string resource.
            case "mine":
                switch (lang) {
                    case "zh": return "我的";
                    case "en": return "Me";
                    case "ar": return "حسابي";
                    case "fil": return "Ako";
                    case "id": return "Saya";
                    case "ms": return "Saya";
                    case "ko": return "내 정보";
                    case "ja": return "マイ";
                    case "fr": return "Moi";
                    case "de": return "Ich";
                    case "it": return "Io";
                    case "vi": return "Của tôi";
                    case "th": return "ของฉัน";
                    case "pt": return "Eu";
                    case "es": return "Yo";
                    case "ru": return "Я";
                    case "hi": return "मेरा";
                    default: return "我的";
                }
            default: return "";
        }
    }

    /**
     * 当前是否正在展示 AlarmsFragment（pager 位置 3）
     */
    public final boolean isAlarmsPageShown() {
        // Returns false until initView has found the pager, so callers such as dispatchTouchEvent,
        // updateTitle and refreshLanguage need no separate check for the pager.
        return contentPager != null && contentPager.getCurrentItem() == 3;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.main_activity_titleBar;
        setContentView(R.layout.main_activity);
        
        // 设置系统栏绘制方式
        Window window = getWindow();
        // The system-bar setup runs before the pages are built. getWindow can only be null before
        // the activity is attached, and the check covers that case.
        if (window != null) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar backgrounds
            // itself. Clearing FLAG_TRANSLUCENT_NAVIGATION removes the system's translucent scrim,
            // so the window's own navigation bar colour shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // API 29 (Android 10) added the automatic contrast scrim behind the navigation bar, so
            // the call that turns it off is only made from that level on.
            if (sdkVersion >= 29) {
                ApiCompat.disableNavigationBarContrastEnforcement(window);
            }
            // From API 30 the light-navigation-bar appearance is set through
            // WindowInsetsController; lower levels use the older systemUiVisibility flag in the
            // else branch.
            if (sdkVersion >= 30) {
                android.view.WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    InsetsUtils.setLightNavigationBars(controller);
                }
            } else {
                // Android 11 以下：导航栏使用浅色样式
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // OR-ing the flag into the current value keeps any other system UI flags that are
                // already set on the decor view.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flags);
            }
        }
        
        exitToHomeOnBack = true;

        titleBar.setLeftBackButtonVisible(false);
        // The layout has both this Material BottomNavigationView and the custom nav_item views
        // below. Both get listeners, and selectTab only repaints the custom views.
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigationView);

        contentPager = (ViewPager4Fixed) findViewById(R.id.contentViewPager);
        
        // Each fragment is stored in its own field as well as in the list, so later code can reach
        // its Flutter state directly without indexing pageFragments.
        homeFragment = new HomeFragment();
        pageFragments.add(homeFragment);
        
        discoverFragment = new DiscoverFragment();
        pageFragments.add(discoverFragment);

        cloudFragment = new ThirdPageFragment();
        pageFragments.add(cloudFragment);

        alarmsFragment = new AlarmsFragment();
        pageFragments.add(alarmsFragment);

        myFragment = new MyFragment();
        pageFragments.add(myFragment);

        // The pager keeps at most one page on each side of the current one beyond the visible
        // page. Code that reaches into a far page must cope with state that is not there yet, and
        // refreshLanguage and onBackPressed check each channel for null.
        contentPager.setOffscreenPageLimit(1);
        // The adapter receives the same list object, so the fragment at index n is page n.
        contentPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pageFragments));

        // 监听页面切换
        contentPager.addOnPageChangeListener(new MainPageListener(this, 1));

        // 禁用手动滑动
        contentPager.setSwipeEnabled(false);

        // 底部导航栏点击切换 Tab
        bottomNavigation.setItemIconTintList(null);
        // The page-change listener added above and this item listener are the same
        // MainPageListener class, told apart by the int passed in. Setting
        // setItemIconTintList(null) just before makes the menu draw its icons in their own colours
        // instead of applying a tint.
        bottomNavigation.setOnItemSelectedListener(new MainPageListener(this, 26));

        // 底部导航长按Toast提示
        List<Integer> navItemIds = Arrays.asList(
                R.id.main_bottom_nav_home,
                R.id.main_bottom_nav_discover,
                R.id.main_bottom_nav_cloud,
                R.id.main_bottom_nav_alarms,
                R.id.main_bottom_nav_my
        );
        // The id list follows the page order 0 to 4, the same order as pageFragments.
        ImageUtils.bindLongClickListeners(bottomNavigation, navItemIds);
        
        // One root is made per page, all bound to this activity; the alarms page gets an
        // AlarmsTabRoot. The line after hides the title bar of the home root's activity.
        homeTabRoot = new TabRoot(this);
        discoverTabRoot = new TabRoot(this);
        cloudTabRoot = new TabRoot(this);
        alarmsController = new AlarmsTabRoot(this);
        myTabRoot = new TabRoot(this);

        ((ActivityRoot) homeTabRoot.activity).titleBar.setVisibility(View.GONE);

        selectedTabColor = getResources().getColor(R.color.main_portal_tab_selected_color);
        unselectedTabColor = getResources().getColor(R.color.main_portal_tab_unselected_color);

        // Custom bar items; each click listener added further down carries the page position it
        // stands for.
        homeNavItem = findViewById(R.id.nav_item_home);
        discoverNavItem = findViewById(R.id.nav_item_discover);
        cloudNavItem = findViewById(R.id.nav_item_cloud);
        alarmsNavItem = findViewById(R.id.nav_item_alarms);
        myNavItem = findViewById(R.id.nav_item_my);

        homeIcon = (ImageView) findViewById(R.id.nav_icon_home);
        discoverIcon = (ImageView) findViewById(R.id.nav_icon_discover);
        cloudIcon = (ImageView) findViewById(R.id.nav_icon_cloud);
        // The cloud icon gets its drawable in code instead of from the layout. animateTabPress
        // compares its argument with this same view reference to choose the milder bounce.
        if (cloudIcon != null) {
            cloudIcon.setImageDrawable(new CloudIconDrawable());
        }
        alarmsIcon = (ImageView) findViewById(R.id.nav_icon_alarms);
        myIcon = (ImageView) findViewById(R.id.nav_icon_my);

        homeText = (TextView) findViewById(R.id.nav_text_home);
        discoverText = (TextView) findViewById(R.id.nav_text_discover);
        cloudText = (TextView) findViewById(R.id.nav_text_cloud);
        alarmsText = (TextView) findViewById(R.id.nav_text_alarms);
        myText = (TextView) findViewById(R.id.nav_text_my);

        alarmsBadge = (TextView) findViewById(R.id.nav_badge_alarms);

        if (homeNavItem != null) {
            // Positions 0 to 4 passed here must match the order of the adds to pageFragments, or a
            // tap would open a different page than its label.
            homeNavItem.setOnClickListener(new MainTabClickListener(this, 0));
        }
        if (discoverNavItem != null) {
            discoverNavItem.setOnClickListener(new MainTabClickListener(this, 1));
        }
        if (cloudNavItem != null) {
            cloudNavItem.setOnClickListener(new MainTabClickListener(this, 2));
        }
        if (alarmsNavItem != null) {
            alarmsNavItem.setOnClickListener(new MainTabClickListener(this, 3));
        }
        if (myNavItem != null) {
            myNavItem.setOnClickListener(new MainTabClickListener(this, 4));
        }

        // Both calls use whatever ClientAppConfig reports at this moment, before the background
        // config fetch below is started.
        updateTabVisibility();
        updateBottomBarLayout();
        // 后台线程拉取客户端配置
        // Config is fetched off the main thread; the loader hands the result back to this
        // activity.
        new Thread(new ClientConfigLoader(this), "client-app-config").start();
        // The pager starts on item 0, so this only paints the home tab as selected to match; it
        // does not move the pager.
        selectTab(0);
        // Sets the bar labels now; onResume calls refreshLanguage again on every resume.
        refreshLanguage();
        
        // Two delayed passes are posted to the pager's message queue, 120 ms and 800 ms after
        // initView. Both run on the main thread.
        contentPager.postDelayed(new MainRefreshRunnable(this, 0), 120);
        contentPager.postDelayed(new MainRefreshRunnable(this, 1), 800);
    }

    public final void removeMeetingBanner() {
        // Removes the banner from whatever parent holds it and drops the reference, so a second
        // call does nothing. A banner with no parent is simply forgotten.
        if (meetingBanner != null) {
            ViewGroup parent = (ViewGroup) meetingBanner.getParent();
            if (parent != null) {
                parent.removeView(meetingBanner);
            }
            meetingBanner = null;
        }
    }

    /**
     * Converts with the screen density and rounds to the nearest pixel. Example: 24 dp at density
     * 2.75 gives 66 px, and 1 dp at density 1.5 gives 1.5, which Math.round turns into 2.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Only the alarms page (3) shows the activity title bar; every other position hides it.
     * Nothing happens if titleBar has not been set.
     */
    public final void updateTitleBarVisibility(int position) {
        if (titleBar == null) return;
        if (position == 3) {
            titleBar.setVisibility(View.VISIBLE);
            return;
        }
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 更新标题栏标题，显示未读数和连接状态
     */
    public final void updateTitle(int unread) {
        // Example: when connected with 5 unread, the title is the translated page title followed
        // by " (5)". With 0 or fewer unread it is the page title alone. When not connected, the
        // connecting text is used and the count is ignored.
        String title;
        boolean sdkReady = ImLinkState.getInstance().connected;
        if (!sdkReady) {
            title = LocaleStrings.translate(this, "message_connecting");
        } else {
            String pageTitle = LocaleStrings.translate(this, "message_page_title");
            title = unread > 0 ? pageTitle + " (" + unread + ")" : pageTitle;
        }
        // The text is built on every call but applied only while page 3 is showing, so calls made
        // on other tabs change nothing on screen.
        if (isAlarmsPageShown()) {
            setTitle(title);
        }
    }

    /**
     * 根据当前页面位置更新底部导航栏的选中状态（图标 + 文字颜色）
     */
    public final void selectTab(int position) {
        // 重置所有 Tab 为未选中状态（图标 + 文字颜色）
        if (homeIcon != null) homeIcon.setSelected(false);
        // Every tab is reset first, so after the switch exactly one tab is highlighted for
        // positions 0 to 4, and a position outside that range leaves all of them unselected.
        if (discoverIcon != null) discoverIcon.setSelected(false);
        if (cloudIcon != null) cloudIcon.setSelected(false);
        if (alarmsIcon != null) alarmsIcon.setSelected(false);
        if (myIcon != null) myIcon.setSelected(false);
        if (homeText != null) homeText.setTextColor(unselectedTabColor);
        if (discoverText != null) discoverText.setTextColor(unselectedTabColor);
        if (cloudText != null) cloudText.setTextColor(unselectedTabColor);
        if (alarmsText != null) alarmsText.setTextColor(unselectedTabColor);
        if (myText != null) myText.setTextColor(unselectedTabColor);

        // 设置当前选中的 Tab
        switch (position) {
            case 0:
                if (homeIcon != null) homeIcon.setSelected(true);
                if (homeText != null) homeText.setTextColor(selectedTabColor);
                break;
            case 1:
                if (discoverIcon != null) discoverIcon.setSelected(true);
                if (discoverText != null) discoverText.setTextColor(selectedTabColor);
                break;
            case 2:
                if (cloudIcon != null) cloudIcon.setSelected(true);
                if (cloudText != null) cloudText.setTextColor(selectedTabColor);
                break;
            case 3:
                if (alarmsIcon != null) alarmsIcon.setSelected(true);
                if (alarmsText != null) alarmsText.setTextColor(selectedTabColor);
                break;
            case 4:
                if (myIcon != null) myIcon.setSelected(true);
                if (myText != null) myText.setTextColor(selectedTabColor);
                break;
        }
    }

    /**
     * 刷新所有界面文字为当前本地语言
     */
    public final void refreshLanguage() {
        // The language code from LocaleStrings feeds tabLabel. The page-2 label comes from a
        // string resource instead, so it follows the Android resource locale and not this code.
        String lang = LocaleStrings.currentLanguage(this);
        Log.d("MainActivity", "【导航栏】更新语言: ".concat(lang));
        
        // 更新底部导航栏5个文字
        if (homeText != null) homeText.setText(tabLabel(lang, "finance"));
        if (discoverText != null) discoverText.setText(tabLabel(lang, "activity"));
        if (cloudText != null) cloudText.setText(getString(R.string.portal_activity_cloud));
        if (alarmsText != null) alarmsText.setText(tabLabel(lang, "message"));
        if (myText != null) myText.setText(tabLabel(lang, "mine"));

        // 刷新 AlarmsFragment Fragment 文字
        if (alarmsFragment != null) {
            // The alarms page refreshes its own texts whether or not it is showing. The title bar
            // and title are redone only while page 3 is showing, because updateTitle would not
            // apply them otherwise.
            alarmsFragment.refreshTexts();
            // 如果当前正在展示 AlarmsFragment，刷新标题栏本地化文本
            if (isAlarmsPageShown() && alarmsController != null) {
                alarmsController.refreshTitleBar();
                // The unread total comes from the application's notification helper, so the title
                // count matches the app-wide count at the moment of the language change.
                updateTitle(MyApplication.sInstance.imManager.notificationHelper.getTotalCount());
            }
        }

        // 通知 HomeFragment 中的 Flutter 更新语言
        if (homeFragment != null) {
            // Each Flutter-backed page gets an onLanguageChanged call with a one-entry map
            // {"language": lang}. A page whose Flutter part or channel does not exist yet is
            // skipped and gets no message.
            FinanceFragment cf = homeFragment.flutterPlugin;
            if (cf != null && cf.channel != null) {
                java.util.HashMap params = LogUtils.hashMapOf("language", lang);
                cf.channel.invokeMethod("onLanguageChanged", params);
            }
        }

        // 通知 Mall Flutter 更新语言
        if (discoverFragment != null) {
            MallFragment mf = discoverFragment.mallFragment;
            if (mf != null && mf.channel != null) {
                java.util.HashMap params = LogUtils.hashMapOf("language", lang);
                mf.channel.invokeMethod("onLanguageChanged", params);
            }
        }

        // 通知 AI Flutter 更新语言
        if (cloudFragment != null) {
            AiFlutterFragment af = cloudFragment.flutterState;
            if (af != null && af.channel != null) {
                java.util.HashMap params = LogUtils.hashMapOf("language", lang);
                af.channel.invokeMethod("onLanguageChanged", params);
            }
        }

        // 通知 MyFragment 中的 Flutter 更新语言
        if (myFragment != null) {
            // The My page sends its message on mineChannel, not on meetingChannel, which
            // onBackPressed checks first.
            MineImagePickerFragment mf = myFragment.hostFragment;
            if (mf != null && mf.mineChannel != null) {
                java.util.HashMap params = LogUtils.hashMapOf("language", lang);
                mf.mineChannel.invokeMethod("onLanguageChanged", params);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are passed to AlarmsFragment only while page 3 is showing, and before normal
        // dispatch. The return value comes from super alone, so recording never consumes an event.
        if (isAlarmsPageShown()) {
            AlarmsFragment af = alarmsFragment;
            if (af != null) {
                af.recordTouch(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onBackPressed() {
        // 拦截返回事件，转发给 FlutterFragment 处理
        if (contentPager != null && contentPager.getCurrentItem() == 0) {
            // Page 0 forwards back to Flutter only while its plugin reports fullScreen.
            // invokeMethod is called without a result callback and the method returns at once, so
            // the activity never falls back to its own handling once a channel has been called.
            HomeFragment cf = homeFragment;
            if (cf != null) {
                FinanceFragment plugin = cf.flutterPlugin;
                if (plugin != null && plugin.fullScreen) {
                    MethodChannel ch = plugin.channel;
                    if (ch != null) {
                        ch.invokeMethod("onBackPressed", null);
                        return;
                    }
                }
            }
        }
        // Page 1 forwards back only when DiscoverFragment's currentTab is 0 and the mall Flutter
        // has pickerActive set.
        if (contentPager != null && contentPager.getCurrentItem() == 1) {
            DiscoverFragment df = discoverFragment;
            if (df != null && df.currentTab == 0) {
                MallFragment mf = df.mallFragment;
                if (mf != null && mf.pickerActive) {
                    MethodChannel ch = mf.channel;
                    if (ch != null) {
                        ch.invokeMethod("onBackPressed", null);
                        return;
                    }
                }
            }
        }
        // Page 2 forwards back while the AI Flutter has a sub-page or a dialog open; with both
        // flags false, back falls through.
        if (contentPager != null && contentPager.getCurrentItem() == 2) {
            ThirdPageFragment af = cloudFragment;
            if (af != null) {
                AiFlutterFragment state = af.flutterState;
                if (state != null && (state.subPageOpen || state.dialogOpen)) {
                    MethodChannel ch = state.channel;
                    if (ch != null) {
                        ch.invokeMethod("onBackPressed", null);
                        return;
                    }
                }
            }
        }
        // On page 4 a non-null meetingChannel always takes the press, with no ready flag checked.
        // mineChannel is used only when isReady is true.
        if (contentPager != null && contentPager.getCurrentItem() == 4) {
            MyFragment mf = myFragment;
            if (mf != null) {
                MineImagePickerFragment ff = mf.hostFragment;
                if (ff != null) {
                    // 先检查子页面
                    MethodChannel child = ff.meetingChannel;
                    if (child != null) {
                        child.invokeMethod("onBackPressed", null);
                        return;
                    }
                    if (ff.isReady) {
                        MethodChannel mine = ff.mineChannel;
                        if (mine != null) {
                            mine.invokeMethod("onBackPressed", null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when no page claims the press, including when a flag is set but its channel is
        // null; the base class then handles back, with exitToHomeOnBack set in initView.
        super.onBackPressed();
    }

    /**
     * Callers pass the view to animate; a null view does nothing, not even the vibration.
     */
    public final void animateTabPress(View nav) {
        if (nav == null) return;
        
        // 1. 触觉反馈（轻微震动）
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // A 10 ms pulse. Any exception, such as a SecurityException when the VIBRATE
                // permission is missing, is swallowed so the animation still plays.
                vibrator.vibrate(10);
            }
        } catch (Exception ignored) {}
        
        // 2. 确定缩放比例：云图标 1.06 倍，其他 1.3 倍
        boolean isCloudIcon = (nav == cloudIcon);
        float finalScale = isCloudIcon ? 1.06f : 1.3f;
        // The lift is -4 in pixels, not dp, so its visible size depends on screen density. The
        // cloud icon stays in place and only scales to 1.06.
        float translateY = isCloudIcon ? 0f : -4f;
        
        // 3. 缩放动画（放大 -> 缩小）
        ObjectAnimator scaleXBig = ObjectAnimator.ofFloat(nav, "scaleX", 1f, finalScale);
        ObjectAnimator scaleYBig = ObjectAnimator.ofFloat(nav, "scaleY", 1f, finalScale);
        ObjectAnimator scaleXSmall = ObjectAnimator.ofFloat(nav, "scaleX", finalScale, 1f);
        ObjectAnimator scaleYSmall = ObjectAnimator.ofFloat(nav, "scaleY", finalScale, 1f);
        
        // 4. 向上位移动画（其他图标上移 4px，云图标不移动）
        ObjectAnimator translateUp = ObjectAnimator.ofFloat(nav, "translationY", 0f, translateY);
        ObjectAnimator translateDown = ObjectAnimator.ofFloat(nav, "translationY", translateY, 0f);
        
        // 5. 组合动画
        AnimatorSet expandSet = new AnimatorSet();
        expandSet.playTogether(scaleXBig, scaleYBig, translateUp);
        expandSet.setDuration(100);
        expandSet.setInterpolator(new OvershootInterpolator(2f));
        
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(scaleXSmall, scaleYSmall, translateDown);
        shrinkSet.setDuration(150);
        shrinkSet.setInterpolator(new OvershootInterpolator(1.5f));
        
        // 6. 顺序播放，先放大后缩小
        AnimatorSet bounceAnim = new AnimatorSet();
        bounceAnim.playSequentially(expandSet, shrinkSet);
        bounceAnim.start();
    }

    /**
     * 更新 Tab 可见性（可调试包始终显示）
     */
    public final void updateTabVisibility() {
        Handler handler = ClientAppConfig.mainHandler;
        // A debuggable build shows both optional tabs whatever the config says; otherwise each one
        // follows ClientAppConfig.isTabEnabled, with the keys "discover" and "ai".
        boolean showDiscover = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || ClientAppConfig.isTabEnabled(this, "discover");
        
        // 隐藏/显示 Discover Tab
        if (discoverNavItem != null) {
            discoverNavItem.setVisibility(showDiscover ? View.VISIBLE : View.GONE);
        }
        boolean showCloud = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || ClientAppConfig.isTabEnabled(this, "ai");
        // 隐藏/显示 AI Tab
        if (cloudNavItem != null) {
            cloudNavItem.setVisibility(showCloud ? View.VISIBLE : View.GONE);
        }
        
        // 如果隐藏了当前位于位置1或2的 Tab，切回首页
        if (contentPager != null) {
            int currentItem = contentPager.getCurrentItem();
            // Example: on item 2 with the ai tab disabled, the title bar is set as for page 0, the
            // pager jumps to 0 without animation and the home tab is highlighted. Positions 0, 3
            // and 4 are never hidden by this method.
            if ((!showDiscover && currentItem == 1) || (!showCloud && currentItem == 2)) {
                updateTitleBarVisibility(0);
                contentPager.setCurrentItem(0, false);
                selectTab(0);
            }
        }
    }

    /**
     * 根据 AI Tab 是否显示调整底部导航栏高度
     */
    public final void updateBottomBarLayout() {
        Handler handler = ClientAppConfig.mainHandler;
        int cloudVisibility;
        // Uses the same rule as showCloud in updateTabVisibility, so both methods agree on whether
        // the AI tab is visible.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || ClientAppConfig.isTabEnabled(this, "ai")) {
            cloudVisibility = View.VISIBLE;
        } else {
            cloudVisibility = View.GONE;
        }
        if (cloudNavItem != null) {
            cloudNavItem.setVisibility(cloudVisibility);
        }
        NotchedBottomBar bar = (NotchedBottomBar) findViewById(R.id.notched_bottom_bar);
        if (bar != null) {
            // The arch is flattened to 0 whether or not the AI tab shows; only the height changes
            // with it.
            bar.setArchHeightDp(0f);
            // 66 dp with the AI tab and 56 dp without. The int cast truncates: at density 3.0 that
            // gives 198 or 168 px, and 66 dp at 2.625 gives 173.25, stored as 173.
            int heightDp = cloudVisibility == View.VISIBLE ? 66 : 56;
            ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
            layoutParams.height = (int) (heightDp * getResources().getDisplayMetrics().density);
            bar.setLayoutParams(layoutParams);
        }
    }

    public final void handlePageSelected(int position) {
        // Page 3 gets a transparent status bar now and again from a runnable posted to the decor
        // view, which runs after the current message. Page 4 only reapplies StatusBarHelper. Other
        // pages change nothing here and keep the style last set.
        if (position == 3) {
            setTransparentStatusBar2();
            // 延迟到下一帧再处理一次
            Window w = getWindow();
            if (w != null) {
                w.getDecorView().post(new MainRefreshRunnable(this, 6));
            }
            return;
        }
        if (position == 4) {
            StatusBarHelper.apply(this);
        }
    }

    public final void setTransparentStatusBar2() {
        Window window = getWindow();
        if (window == null) return;
        int sdkVersion = Build.VERSION.SDK_INT;
        
        // A status bar colour only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added before the colour is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        
        // Android 10+ 去掉系统栏对比度遮罩
        if (sdkVersion >= 29) {
            ApiCompat.disableNavigationBarContrastEnforcement(window);
        }
        
        // Runs after the colour and contrast changes; it is the same call that handlePageSelected
        // makes for page 4.
        StatusBarHelper.apply(this);
    }

    @Override
    public final void onResume() {
        // Each hand-off value below is read and then cleared before it is acted on, so a pending
        // item is handled on one resume only.
        super.onResume();
        // 刷新 ViewModel 数据
        AlarmsViewModel vm = mainViewModel;
        if (vm != null) {
            // The refresh runs through AppExecutors rather than inline in onResume.
            AppExecutors.post(new ActivityTask2(vm, 4));
        }
        FriendsReqModel rvm = roomViewModel;
        if (rvm != null) {
            rvm.reloadUnreadCountData();
        }
        // 语言切换后刷新所有界面文字
        refreshLanguage();
        // 处理深链接中待加入的会议房间（含启动页保存下来的深链接）
        Uri pendingLink = DeepLinkRouter.pendingLink;
        // Cleared before it is handled, so even if handling fails, the same link is not tried
        // again on the next resume.
        DeepLinkRouter.pendingLink = null;
        if (pendingLink != null) {
            MeetingDeepLink.handleUri(pendingLink);
        }
        // Called after handleUri, so a room id that ends up in MeetingDeepLink.pendingRoomId
        // during that call is joined in the same resume.
        joinPendingMeetingRoom();
        
        // 检查 Flutter 语音房是否请求切换到迷你窗口模式
        if (VoiceRoomFlutterActivity.pendingMiniWindow) {
            // The flag is cleared first and the voice-room fields are copied into locals before
            // posting. onResume runs on the main thread, so runOnUiThread runs the bubble task at
            // once.
            VoiceRoomFlutterActivity.pendingMiniWindow = false;
            MainActivity ma = MainActivity.this;
            String title = VoiceRoomFlutterActivity.meetingTitle;
            boolean listener = VoiceRoomFlutterActivity.isListener;
            boolean native_ = VoiceRoomFlutterActivity.nativeAudioActive;
            boolean live = VoiceRoomFlutterActivity.isLive;
            String avatar = VoiceRoomFlutterActivity.hostAvatar;
            // The banner is removed only when no mini window is pending and the voice room is not
            // active.
            runOnUiThread(new ShowFloatingVoiceBubble(ma, title, listener, native_, live, avatar));
        } else if (!VoiceRoomFlutterActivity.isActive()) {
            // 语音房非活跃时，移除会议横幅
            removeMeetingBanner();
        }
        
        // 从 DappWebFlutterActivity 返回后刷新界面
        boolean wasResultPending = DappWebFlutterActivity.resultPending;
        // Cleared before acting so the refresh runs once per return from DappWebFlutterActivity.
        DappWebFlutterActivity.resultPending = false;
        if (wasResultPending) {
            runOnUiThread(new UiUpdateTask(this, 0, false, 1));
        }
        
        // 按当前页面设置状态栏样式
        handlePageSelected(contentPager != null ? contentPager.getCurrentItem() : 0);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        if (intent == null) return;
        Uri data = intent.getData();
        // An intent with no data returns here. Any room still pending is then taken by the
        // joinPendingMeetingRoom call in the onResume that follows onNewIntent.
        if (data == null) return;
        MeetingDeepLink.handleUri(data);
        // 深链接打开时，尝试加入等待中的会议房间
        joinPendingMeetingRoom();
    }

    public final void joinPendingMeetingRoom() {
        // The static id is read and then cleared. Whichever of onNewIntent or onResume calls first
        // gets it and the other sees null, so each pending room is joined once.
        String roomId = MeetingDeepLink.pendingRoomId;
        MeetingDeepLink.pendingRoomId = null;
        if (roomId != null) {
            Log.d("MeetingDeepLink", "consumePendingRoom: ".concat(roomId));
        }
        if (roomId == null) {
            return;
        }
        Log.d("MainActivity", "Deep link: joining meeting room ".concat(roomId));
        // The meeting screen is started 800 ms later on the main looper. The lambda holds this
        // activity and the room id until then, and the activity is used as the context for the
        // start.
        new Handler(Looper.getMainLooper()).postDelayed(() -> MeetingFlutterActivity.start(this, roomId), 800);
    }

    /**
     * 初始化 ViewModel 并注册 LiveData 观察者
     */
    @Override
    public final void initLiveDataObserver(Bundle savedInstanceState) {
        super.initLiveDataObserver(savedInstanceState);
        Log.i("MainActivity", "@@@@4【AlarmsViewModel】MainActivity中的initLiveDataObserver，被调用了？？？？？？");
        // ViewModelProvider.get(Class) uses the default key ("DefaultKey:" plus the class name), so
        // the alarms fragment's lookup in this activity's store gets this same instance.
        mainViewModel = new ViewModelProvider(this).get(AlarmsViewModel.class);
        // Both view models come from this activity's ViewModelStore, so they live as long as the
        // activity, including across configuration changes.
        roomViewModel = new ViewModelProvider(this).get(FriendsReqModel.class);

        // Observing with this activity as the LifecycleOwner delivers values only while it is at
        // least started and removes the observers when it is destroyed. Each observer gets a
        // distinct int to tell the four sources apart.
        mainViewModel.alarmsData.observe(this, new MainActivityObserver(this, 0));

        mainViewModel.alarmChanges.observe(this, new MainActivityObserver(this, 1));

        mainViewModel.alarmUpdates.observe(this, new MainActivityObserver(this, 2));

        roomViewModel.frdReqMapLiveData.observe(this, new MainActivityObserver(this, 3));
    }

    @Override
    public final void initListeners() { }
}
