// Copy of library internals (Media3 ExoPlayer audio events, the audioplayers and file_picker Flutter plugins, React Native timers/status bar/screens, a flags controller) split out of FlagActionRunnable; left out of the build: no app path reaches these kinds and their library siblings are absent. The app part (kinds 3, 8, 10 and the voice room's microphone dialog) is unnamed/app/FlagActionRunnable.java.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.core.ReactChoreographer$CallbackType;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.swmansion.rnscreens.ScreenFragment;

import io.flutter.plugin.common.EventChannel;

import kotlin.Pair;

import life.dp.app.R;

/**
 * One Runnable for unrelated callbacks: kind picks the branch, and target is cast to that branch's
 * type, so a target that does not match its kind throws ClassCastException.
 */
public final class FlagActionRunnableLibraryKinds implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagActionRunnableLibraryKinds(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                boolean enabled = this.flag;
                PlayerComponentListener componentListener = dispatcher.listener;
                int sdkInt = PlatformUtil.SDK_INT;
                PlayerImpl player = componentListener.player;
                // Event 23 goes out only when the value really changes, so repeated calls with the
                // same flag notify listeners once.
                if (player.skipSilenceEnabled != enabled) {
                    player.skipSilenceEnabled = enabled;
                    player.listeners.sendEvent(23, new BooleanPlayerEvent(enabled, 1));
                }
                break;
            case 1:
                ((xyz.lanreria.audioplayers.player.a) this.target).b_3.send("audio.onPrepared", kotlin.collections.a.d(new Pair("value", Boolean.valueOf(this.flag))));
                break;
            case 2:
                com.mr.flutter.plugin.filepicker.a filePicker = (com.mr.flutter.plugin.filepicker.a) this.target;
                boolean picked = this.flag;
                EventChannel.EventSink eventSink = filePicker.h;
                // With no sink attached the result is dropped silently.
                if (eventSink != null) {
                    eventSink.success(Boolean.valueOf(picked));
                }
                break;
            case 4:
                JavaTimerManager javaTimerManager = (JavaTimerManager) this.target;
                boolean idle = this.flag;
                // n records whether callback k is registered, so under lock f it is posted at most
                // once and removed only while present.
                synchronized (javaTimerManager.f) {
                    if (idle) {
                        if (!javaTimerManager.n) {
                            javaTimerManager.c.b(ReactChoreographer$CallbackType.IDLE_EVENT, javaTimerManager.k);
                            javaTimerManager.n = true;
                        }
                    } else if (javaTimerManager.n) {
                        javaTimerManager.c.d(ReactChoreographer$CallbackType.IDLE_EVENT, javaTimerManager.k);
                        javaTimerManager.n = false;
                    }
                }
                break;
            case 5:
                MainActivity activity = (MainActivity) this.target;
                boolean show = this.flag;
                View viewFindViewById = activity.findViewById(R.id.bottomNavContainer);
                // Falls back to the second view id; if neither exists it only logs and leaves the
                // screen unchanged.
                if (viewFindViewById == null) {
                    Log.e("i84", "bottomNavContainer 为 null! 尝试 bottomNavigationView");
                    viewFindViewById = activity.findViewById(R.id.bottomNavigationView);
                }
                if (viewFindViewById == null) {
                    Log.e("i84", "底部导航栏视图未找到!");
                } else if (show) {
                    Log.d("i84", "导航栏：动画滑入显示");
                    // 0 is View.VISIBLE; translationY 0 brings the bar back to its laid-out
                    // position.
                    viewFindViewById.setVisibility(0);
                    viewFindViewById.animate().translationY(0.0f).setDuration(280L).setInterpolator(new DecelerateInterpolator()).start();
                } else {
                    Log.d("i84", "导航栏：动画滑出隐藏");
                    // Slides down by the view's own height; before layout the height is 0, so
                    // nothing visibly moves.
                    int height = viewFindViewById.getHeight();
                    viewFindViewById.animate().translationY(height).setDuration(250L).setInterpolator(new AccelerateInterpolator()).withEndAction(new ViewEndAction(viewFindViewById, 6)).start();
                }
                break;
            case 6:
                boolean appeared = this.flag;
                ScreenFragment screenFragment = (ScreenFragment) this.target;
                // True marks the end of the appear transition at progress 1.0, false its start at
                // 0.0.
                if (appeared) {
                    screenFragment.l(ScreenFragment.ScreenLifecycleEvent.DID_APPEAR, screenFragment);
                    screenFragment.m(false, 1.0f);
                    break;
                } else {
                    screenFragment.l(ScreenFragment.ScreenLifecycleEvent.WILL_APPEAR, screenFragment);
                    screenFragment.m(false, 0.0f);
                    break;
                }
            case 7:
                boolean enable = this.flag;
                FlagController controller = ((FlagHolder) this.target).flags;
                if (enable) {
                    controller.enable(1);
                    break;
                } else {
                    controller.disable(1);
                    break;
                }
            case 9:
                StatusBarModule.a((Activity) this.target, this.flag);
                break;
        }
    }

    /**
     * Same fields as the other constructor; only the order of flag and target in the arguments
     * differs.
     */
    public FlagActionRunnableLibraryKinds(boolean z, Object obj, int i) {
        this.kind = i;
        this.flag = z;
        this.target = obj;
    }
}
