/*
 * Hosts a discovery screen with four tabs, indexed 0 to 3, each drawn as a text label over an
 * indicator bar. onCreateView binds the views, pads the tab strip below the status bar and paints
 * the mall background, and setupListeners then wires each tab area to selectTab. selectTab sends
 * indices 0 and 1 to one shared MallFragment child, tagged "flutter_fragment", and passes the
 * index to it over its channel. Indices 2 and 3 only show a toast and put the highlight back on
 * currentTab, the state that lets a refused tap revert. setSwipeEnabled and setSystemUiVisible
 * change the host MainActivity, and onDestroy turns both back on.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import life.dp.app.R;

public class DiscoverFragment extends BaseFragment {

    /**
     * Index of the mall tab. Indices follow the label fields below in order: 0 mall, 1 live, 2
     * short video, 3 AI.
     */
    public static final int TAB_MALL = 0;

    public TextView mallTab;
    public TextView liveTab;
    public TextView shortVideoTab;
    public TextView aiTab;
    /**
     * Indicator bars under the labels. updateTabIndicators shows only the one for the active index
     * and makes the rest INVISIBLE, which keeps their space, so the strip's layout does not shift.
     */
    public View tabIndicator0;
    public View tabIndicator1;
    public View tabIndicator2;
    public View tabIndicator3;
    /**
     * Clickable areas for tabs 0 to 3. setupListeners attaches the tab clicks here, not to the
     * TextViews.
     */
    public View tab0Layout;
    public View tab1Layout;
    public View tab2Layout;
    public View tab3Layout;
    public LinearLayout tabsContainer;

    public View placeholderLayout;
    public TextView placeholderTitle;
    public TextView placeholderDesc;
    public ImageView placeholderImage;
    public View headerBg;
    public View mallContainer;
    /**
     * The child mall page, either created by selectTab or found again through the child fragment
     * manager by its tag, so it stays null until tab 0 or 1 is first selected.
     */
    public MallFragment mallFragment;
    public boolean mallActive = false;
    /**
     * The last tab selectTab accepted. Taps on 2 and 3 leave it unchanged so the highlight can
     * return to it.
     */
    public int currentTab = TAB_MALL;

    public View webviewLayout;
    public View webviewTopSpacer;
    public android.widget.FrameLayout webviewContainer;
    public android.widget.FrameLayout contentContainer;

    /**
     * Cleared by resumeMallTab before it reselects the mall tab; nothing else in this class sets
     * it.
     */
    public boolean homeReady = false;

    @Override
    public final int getLayoutId() {
        return R.layout.main_discover_fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent. The root is kept in the inherited rootView field
        // and returned at the end.
        View root = inflater.inflate(getLayoutId(), parent, false);
        rootView = root;

        mallTab = root.findViewById(R.id.discover_tab_mall);
        liveTab = root.findViewById(R.id.discover_tab_live);
        shortVideoTab = root.findViewById(R.id.discover_tab_short_video);
        aiTab = root.findViewById(R.id.discover_tab_ai);
        tabIndicator0 = root.findViewById(R.id.discover_tab_indicator_0);
        tabIndicator1 = root.findViewById(R.id.discover_tab_indicator_1);
        tabIndicator2 = root.findViewById(R.id.discover_tab_indicator_2);
        tabIndicator3 = root.findViewById(R.id.discover_tab_indicator_3);
        tab0Layout = root.findViewById(R.id.discover_tab_0_layout);
        tab1Layout = root.findViewById(R.id.discover_tab_1_layout);
        tab2Layout = root.findViewById(R.id.discover_tab_2_layout);
        tab3Layout = root.findViewById(R.id.discover_tab_3_layout);
        tabsContainer = root.findViewById(R.id.discover_tabs_container);
        // Top padding is the status bar height plus 8 raw pixels, not dp, so with a 72px status
        // bar the tabs start 80px down. Left, right and bottom padding keep their layout values.
        if (tabsContainer != null) {
            int statusH = statusBarHeight();
            tabsContainer.setPadding(
                    tabsContainer.getPaddingLeft(),
                    statusH + 8,
                    tabsContainer.getPaddingRight(),
                    tabsContainer.getPaddingBottom());
        }
        contentContainer = root.findViewById(R.id.discover_content_container);
        placeholderLayout = root.findViewById(R.id.discover_placeholder_layout);
        placeholderTitle = root.findViewById(R.id.discover_placeholder_title);
        placeholderDesc = root.findViewById(R.id.discover_placeholder_desc);
        placeholderImage = root.findViewById(R.id.discover_placeholder_image);
        headerBg = root.findViewById(R.id.discover_header_bg);
        mallContainer = root.findViewById(R.id.discover_mall_container);
        // Runs only after contentContainer and placeholderLayout are found, because
        // updateBackground returns early while either one is null.
        updateBackground(TAB_MALL);
        
        // WebView 相关
        webviewLayout = root.findViewById(R.id.discover_webview_layout);
        webviewTopSpacer = root.findViewById(R.id.discover_webview_top_spacer);
        webviewContainer = root.findViewById(R.id.discover_webview_container);
        ProgressBar webviewProgress = root.findViewById(R.id.discover_webview_progress);

        // Status bar height plus 44dp and 16dp, each converted with the screen density and
        // truncated on its own. At density 3.0 with a 72px status bar this is 72 + 132 + 48 =
        // 252px, which the top spacer takes as its height.
        int headerHeight = statusBarHeight()
                + (int)(44 * getResources().getDisplayMetrics().density)
                + (int)(16 * getResources().getDisplayMetrics().density);
        if (webviewTopSpacer != null) {
            // Assumes the spacer already has layout params from the inflated layout. The new
            // height only takes effect through setLayoutParams.
            android.view.ViewGroup.LayoutParams lp = webviewTopSpacer.getLayoutParams();
            lp.height = headerHeight;
            webviewTopSpacer.setLayoutParams(lp);
        }

        return root;
    }

    @Override
    public final void setupListeners() {
        // Requires onCreateView to have bound all four tab areas, since each is used without a
        // null check. The first highlight matches the mall background painted there.
        tab0Layout.setOnClickListener(v -> selectTab(0));
        tab1Layout.setOnClickListener(v -> selectTab(1));
        tab2Layout.setOnClickListener(v -> selectTab(2));
        tab3Layout.setOnClickListener(v -> selectTab(3));
        updateTabIndicators(TAB_MALL);
    }

    /**
     * Reads the platform's status_bar_height dimen by name and returns 0 when that id is not
     * found. Only if the lookup throws does it fall back to 24dp, for example 66px at density
     * 2.75.
     */
    public final int statusBarHeight() {
        try {
            android.content.res.Resources r = getResources();
            int id = r.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? r.getDimensionPixelSize(id) : 0;
        } catch (Exception e) {
            return (int)(24 * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public final void onDestroy() {
        // selectTab may have turned off pager swiping and the system bars while the mall's picker
        // was active. Both are turned back on before the fragment is destroyed.
        setSwipeEnabled(true);
        setSystemUiVisible(true);
        super.onDestroy();
    }

    /** 切回商城 tab 并重新打开商城 */
    public final void resumeMallTab() {
        // Does nothing until the views are bound. The mall is reopened only when a MallFragment is
        // already held, and openMallPending is set before dispatchOpenMall is called on it.
        if (tab0Layout != null && mallTab != null) {
            homeReady = false;
            selectTab(0);
            if (mallFragment != null) {
                mallFragment.openMallPending = true;
                mallFragment.dispatchOpenMall();
            }
        }
    }

    /**
     * Highlights the tapped tab first, then acts on the index. 0 and 1 show the shared mall child,
     * 2 and 3 are refused with a toast and the highlight falls back to currentTab, and any other
     * index shows the placeholder.
     */
    public final void selectTab(int tabIndex) {
        updateTabIndicators(tabIndex);
        // currentTab and the background are updated before the branch below, except for indices
        // 2 and 3, which keep the current tab.
        if (tabIndex != 2 && tabIndex != 3) {
            currentTab = tabIndex;
            updateBackground(tabIndex);
        }

        // Mall and live both use the same mall child. Only the index passed to it and the
        // background differ.
        if (tabIndex == 0 || tabIndex == 1) {
            mallActive = true;
            headerBg.setVisibility(View.VISIBLE);
            mallContainer.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
            webviewLayout.setVisibility(View.GONE);

            // Looking up the existing child by tag stops repeated taps on 0 and 1 from adding a
            // second MallFragment. A new one is made only when none is registered under the tag.
            androidx.fragment.app.Fragment existingMall = getChildFragmentManager()
                    .findFragmentByTag("flutter_fragment");

            if (existingMall == null) {
                mallFragment = new MallFragment();
                // A new overlayController tied to this fragment is attached on both paths, so a
                // recovered MallFragment also points back to the current DiscoverFragment.
                mallFragment.overlayController = new GroupChatHelper(this, 17);
                // While the mall's picker is active, the host pager's swiping and the system bars
                // are turned off. onDestroy turns them back on.
                if (mallFragment.pickerActive) {
                    setSwipeEnabled(false);
                    setSystemUiVisible(false);
                }
                androidx.fragment.app.FragmentTransaction txn = getChildFragmentManager()
                        .beginTransaction();
                txn.replace(R.id.discover_mall_container, mallFragment, "flutter_fragment");
                // commit schedules the transaction instead of running it at once. The mallFragment
                // field already holds the new instance meanwhile.
                txn.commit();
            } else if (existingMall instanceof MallFragment) {
                mallFragment = (MallFragment) existingMall;
                mallFragment.overlayController = new GroupChatHelper(this, 17);
                if (mallFragment.pickerActive) {
                    setSwipeEnabled(false);
                    setSystemUiVisible(false);
                }
            }
            // 通过 MethodChannel 把当前 tab 传给 Flutter
            if (mallFragment != null) {
                // homeTab is stored even when no channel is set yet. setHomeTab is sent only over
                // an existing channel, with the index under the "index" key, and a failed call is
                // logged, not thrown.
                mallFragment.homeTab = tabIndex;
                if (mallFragment.channel != null) {
                    try {
                        HashMap<String, Object> args = new HashMap<>();
                        args.put("index", tabIndex);
                        mallFragment.channel.invokeMethod("setHomeTab", args);
                        Log.d("MallFlutter", "setHomeTab dispatched index=" + tabIndex);
                    } catch (Exception e) {
                        LogHelper.logFailure(e, new StringBuilder("setHomeTab dispatch failed: "), "MallFlutter");
                    }
                }
            }
        } else if (tabIndex == 2) {
            Toast.makeText(getContext(), "开发中", Toast.LENGTH_SHORT).show();
            // The first updateTabIndicators call highlighted tab 2. This call moves the highlight
            // back to currentTab, for example 1 if live was showing.
            updateTabIndicators(currentTab);
        } else if (tabIndex == 3) {
            Toast.makeText(getContext(), "开发中", Toast.LENGTH_SHORT).show();
            updateTabIndicators(currentTab);
        } else {
            // Reached only for indices outside 0 to 3, after currentTab took that index and
            // updateBackground used its fallback drawable. The mall container is hidden and the
            // placeholder shown.
            headerBg.setVisibility(View.VISIBLE);
            mallContainer.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
            webviewLayout.setVisibility(View.GONE);

            switch (tabIndex) {
                case 0:
                    placeholderTitle.setText(R.string.discover_tab_mall_placeholder);
                    placeholderDesc.setText(R.string.discover_tab_mall_desc);
                    break;
                case 2:
                    placeholderTitle.setText(R.string.discover_tab_short_video_placeholder);
                    placeholderDesc.setText(R.string.discover_tab_short_video_desc);
                    break;
                case 3:
                    placeholderTitle.setText(R.string.discover_tab_ai_tools_placeholder);
                    placeholderDesc.setText(R.string.discover_tab_ai_tools_desc);
                    break;
            }
            // Title text is opaque white and the description is white at 0xB0 alpha (about 69%).
            // The image is tinted white at 0x4D alpha (about 30%).
            placeholderTitle.setTextColor(0xFFFFFFFF);
            placeholderDesc.setTextColor(0xB0FFFFFF);
            if (placeholderImage != null) {
                placeholderImage.setColorFilter(0x4DFFFFFF);
            }
        }
    }

    /**
     * Solid colors for the live and mall tabs; updateBackground uses drawables for tabs 2 and 3.
     */
    private static final int COLOR_BG_LIVE = 0xFF000000;
    private static final int COLOR_BG_MALL = 0xFFF7F7F7;


    /**
     * For an index from 0 to 3, exactly one label is styled active and one indicator is shown. Any
     * other index leaves all four labels inactive and all four indicators hidden.
     */
    public final void updateTabIndicators(int activeTab) {
        styleTab(mallTab, activeTab == 0);
        styleTab(liveTab, activeTab == 1);
        styleTab(shortVideoTab, activeTab == 2);
        styleTab(aiTab, activeTab == 3);

        tabIndicator0.setVisibility(activeTab == 0 ? View.VISIBLE : View.INVISIBLE);
        tabIndicator1.setVisibility(activeTab == 1 ? View.VISIBLE : View.INVISIBLE);
        tabIndicator2.setVisibility(activeTab == 2 ? View.VISIBLE : View.INVISIBLE);
        tabIndicator3.setVisibility(activeTab == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Active labels are opaque white, 16sp and bold. Inactive labels are white at 0x99 alpha
     * (60%), 15sp and normal weight. Both branches clear any text shadow.
     */
    public static void styleTab(TextView tab, boolean active) {
        if (active) {
            tab.setTextColor(0xFFFFFFFF);
            tab.setTextSize(16);
            tab.setTypeface(null, Typeface.BOLD);
            tab.setShadowLayer(0f, 0f, 0f, 0);
        } else {
            tab.setTextColor(0x99FFFFFF);
            tab.setTextSize(15);
            tab.setTypeface(null, Typeface.NORMAL);
            tab.setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    /**
     * Acts only when the host is MainActivity, and runs the window changes on the UI thread. true
     * clears FLAG_FULLSCREEN and sets bar colors from app resources; false sets FLAG_FULLSCREEN,
     * hides the status and navigation bars and makes both bars transparent.
     */
    public final void setSystemUiVisible(boolean visible) {
        if (getActivity() instanceof com.selsatec.chat.logic.main.MainActivity) {
            com.selsatec.chat.logic.main.MainActivity mainActivity =
                    (com.selsatec.chat.logic.main.MainActivity) getActivity();
            mainActivity.runOnUiThread(() -> {
                Window window = mainActivity.getWindow();
                View decorView = window.getDecorView();
                if (visible) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // setDecorFitsSystemWindows exists only from API 30 (R), so older versions
                    // rely on the legacy visibility flags alone.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        window.setDecorFitsSystemWindows(true);
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        window.setNavigationBarColor(mainActivity.getColor(R.color.app_bg_color));
                        com.selsatec.framework.utils.SystemBarUtils.setStatusBarTextColor(window,
                                mainActivity.getColor(R.color.input_bg_color));
                    } else {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            window.setNavigationBarColor(mainActivity.getColor(R.color.app_bg_color));
                        }
                        com.selsatec.framework.utils.SystemBarUtils.setStatusBarTextColor(window,
                                mainActivity.getColor(R.color.input_bg_color));
                    }
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // From R on, hiding uses the non-sticky immersive flag, so a swipe that
                    // reveals the bars ends the hidden state. Below R, sticky immersive hides the
                    // bars again after a swipe shows them.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        window.setDecorFitsSystemWindows(false);
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    } else {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                    window.setStatusBarColor(Color.TRANSPARENT);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    }
                }
            });
        }
    }

    /**
     * Takes effect only when the host is MainActivity with a contentPager; otherwise the call is
     * ignored without a log.
     */
    public final void setSwipeEnabled(boolean enabled) {
        if (getActivity() instanceof com.selsatec.chat.logic.main.MainActivity) {
            com.selsatec.chat.logic.main.MainActivity mainActivity =
                    (com.selsatec.chat.logic.main.MainActivity) getActivity();
            com.selsatec.android.widget.ViewPager4Fixed contentPager = mainActivity.contentPager;
            if (contentPager != null) {
                contentPager.setSwipeEnabled(enabled);
                Log.d("rk1", "ViewPager swipe enabled: " + enabled);
            }
        }
    }

    /**
     * Paints contentContainer and placeholderLayout the same: 0 gets light gray 0xFFF7F7F7, 1 gets
     * black, 2 and 3 get their drawables, and any other index gets the short-video drawable. Does
     * nothing before both views are bound.
     */
    public final void updateBackground(int tabIndex) {
        if (contentContainer == null || placeholderLayout == null) return;

        int bgRes;
        switch (tabIndex) {
        case 0: // Mall — 浅灰色浅色背景
                contentContainer.setBackgroundColor(COLOR_BG_MALL);
                placeholderLayout.setBackgroundColor(COLOR_BG_MALL);
                break;
        case 1: // Live — 黑色背景
                contentContainer.setBackgroundColor(COLOR_BG_LIVE);
                placeholderLayout.setBackgroundColor(COLOR_BG_LIVE);
                break;
            case 2: // Short Video
                bgRes = com.selsatec.chat.R.drawable.discover_bg_short_video;
                contentContainer.setBackgroundResource(bgRes);
                placeholderLayout.setBackgroundResource(bgRes);
                break;
            case 3: // AI Tools
                bgRes = com.selsatec.chat.R.drawable.discover_bg_ai_tools;
                contentContainer.setBackgroundResource(bgRes);
                placeholderLayout.setBackgroundResource(bgRes);
                break;
            default: // fallback
                bgRes = com.selsatec.chat.R.drawable.discover_bg_short_video;
                contentContainer.setBackgroundResource(bgRes);
                placeholderLayout.setBackgroundResource(bgRes);
                break;
        }
    }
}
