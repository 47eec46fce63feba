/*
 * Runs one of several posted tasks against MainActivity, selected by kind. The tasks are: refresh
 * the home page, size the pager's offscreen limit, slide the bottom navigation bar in or out to
 * match the current page, refresh the language, handle a tap on the meeting banner, clear the mini
 * window and banner, and, in the default case, set a transparent status bar. It reads the
 * activity's public fields directly and null-checks most of them first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomKeepAliveService;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * MainActivity 的刷新 Runnable
 */
public final class MainRefreshRunnable implements Runnable {
    
    /**
     * Kinds 0 to 5 have their own branches, and any other value takes the default branch.
     */
    public final int kind;
    public final MainActivity activity;
    
    public MainRefreshRunnable(MainActivity act, int k) {
        kind = k;
        activity = act;
    }
    
    @Override
    public void run() {
        switch (kind) {
            // The home page refreshes only while the pager is actually showing page 0.
            case 0:
                // 刷新首页
                if (activity.contentPager != null
                        && activity.contentPager.getCurrentItem() == 0
                        && activity.homeFragment != null) {
                    activity.homeFragment.refresh();
                }
                break;
            case 1:
                // 预加载优化
                if (activity.contentPager != null && activity.pageFragments != null) {
                    // The limit keeps every other page alive. For example, 5 fragments give a
                    // limit of 4. The value is held at 1 or more because ViewPager replaces a
                    // limit below 1 with its default.
                    activity.contentPager.setOffscreenPageLimit(
                            Math.max(1, activity.pageFragments.size() - 1));
                }
                break;
            case 2: {
                // 底部导航栏状态刷新
                View navView = activity.findViewById(R.id.bottomNavContainer);
                if (navView == null) {
                    navView = activity.findViewById(R.id.bottomNavigationView);
                }
                if (navView == null) {
                    Log.e("MainActivity",
                            "\u5e95\u90e8\u5bfc\u822a\u680f\u89c6\u56fe\u672a\u627e\u5230\uff0c\u65e0\u6cd5\u5237\u65b0\u72b6\u6001");
                    break;
                }
                // The bar hides only while the current page's Flutter content is full screen or
                // shows a sub page: the wallet in full screen, the mall's image picker, or the AI
                // page's sub page or dialog. Every other case shows it.
                boolean visible;
                // With no pager, the current page is -1, which falls to the last branch and shows
                // the bar.
                int current = activity.contentPager != null ? activity.contentPager.getCurrentItem() : -1;
                if (current == 0) {
                    HomeFragment home = activity.homeFragment;
                    FinanceFragment wallet = home != null ? home.flutterPlugin : null;
                    visible = wallet == null || !wallet.fullScreen;
                } else if (current == 1) {
                    DiscoverFragment discover = activity.discoverFragment;
                    MallFragment mall = discover != null ? discover.mallFragment : null;
                    // The discover page hides the bar only when its tab 0 is selected and the
                    // mall's picker is active.
                    visible = discover == null || discover.currentTab != 0 || mall == null || !mall.pickerActive;
                } else if (current == 2) {
                    ThirdPageFragment third = activity.cloudFragment;
                    AiFlutterFragment ai = third != null ? third.flutterState : null;
                    visible = ai == null || !(ai.subPageOpen || ai.dialogOpen);
                } else {
                    visible = true;
                }
                // Hiding slides the bar down by exactly its own height.
                float targetY = visible ? 0.0F : navView.getHeight();
                // A tolerance of 1 px absorbs float error. alreadyHidden also needs a positive
                // height, so a bar that has not been measured never counts as hidden. For example,
                // with height 120 and translationY 119.5, a GONE bar counts as hidden and nothing
                // is animated.
                boolean alreadyShown = navView.getVisibility() == View.VISIBLE
                        && Math.abs(navView.getTranslationY()) < 1.0F;
                boolean alreadyHidden = navView.getVisibility() != View.VISIBLE
                        && navView.getHeight() > 0
                        && Math.abs(navView.getTranslationY() - navView.getHeight()) < 1.0F;
                if (visible && alreadyShown || !visible && alreadyHidden) {
                    Log.d("MainActivity",
                            "\u5e95\u90e8\u5bfc\u822a\u680f\u72b6\u6001\u5df2\u6b63\u786e\uff0c\u65e0\u9700\u5237\u65b0: visible="
                            + visible);
                } else {
                    // Cancelling stops a running hide before its end action can set GONE on a bar
                    // that is now being shown, because ViewPropertyAnimator runs an end action
                    // only when the animation ends normally.
                    navView.animate().cancel();
                    if (visible) {
                        // The bar is made visible before it slides up so the motion is seen.
                        // Hiding sets GONE only after the slide-down ends.
                        navView.setVisibility(View.VISIBLE);
                        navView.animate().translationY(0.0F).setDuration(280L)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        final View hiddenBar = navView;
                        navView.animate().translationY(targetY).setDuration(220L)
                                .setInterpolator(new AccelerateInterpolator())
                                .withEndAction(() -> hiddenBar.setVisibility(View.GONE))
                                .start();
                    }
                    StringBuilder builder = new StringBuilder("\u5e95\u90e8\u5bfc\u822a\u680f\u7edf\u4e00\u5237\u65b0: visible=")
                            .append(visible).append(", currentTab=");
                    // The helper finishes the message with the current page index, or -1 with no
                    // pager, and logs it under the MainActivity tag.
                    LogHelper.appendAndLog(builder,
                            activity.contentPager != null ? activity.contentPager.getCurrentItem() : -1,
                            "MainActivity");
                }
                break;
            }
            case 3:
                // 语言刷新
                activity.refreshLanguage();
                break;
            case 4:
                // 悬浮条点击：展开会议，或切到第4页并恢复其子面板
                activity.removeMeetingBanner();
                VoiceRoomKeepAliveService.hideMiniWindow();
                if (VoiceRoomFlutterActivity.isActive()) {
                    VoiceRoomFlutterActivity.bringToFront(activity);
                } else {
                    activity.contentPager.setCurrentItem(4, false);
                    if (activity.myFragment != null
                            && activity.myFragment.hostFragment != null) {
                        new Handler(Looper.getMainLooper()).post(
                                new TaskRunnable5(activity.myFragment.hostFragment, 0));
                    }
                }
                break;
            case 5:
                // 清理悬浮窗与悬浮条
                VoiceRoomKeepAliveService.hideMiniWindow();
                activity.removeMeetingBanner();
                break;
            default:
                // 设置透明状态栏
                if (activity.isAlarmsPageShown()) {
                    if (!activity.isFinishing()) {
                        activity.setTransparentStatusBar2();
                    }
                }
                break;
        }
    }
}
