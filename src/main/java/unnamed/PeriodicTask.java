package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.main.loginimpl.TrusnovaAccessKeeper;
import com.selsatec.chat.logic.main.loginimpl.TrusnovaRefreshTask;

/**
 * A timer's tick, chosen by kind. Kind 3 (LiveKitCallActivity.timeoutRunnable) runs while a LiveKit
 * call is minimized: each second the floating call window shows the time since the call's start.
 * Kind 4 is the Dp.Life access renewal: it starts one round of TrusnovaRefreshTask off the main
 * thread for the current generation, unless a round is running.
 */
public final class PeriodicTask implements Runnable {
    public final int kind;

    public PeriodicTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                FloatingCallWindow window = FloatingCallWindow.INSTANCE;
                if (!window.visible || LiveKitCallActivity.callStartTime == 0L) {
                    return;
                }
                long seconds = (System.currentTimeMillis() - LiveKitCallActivity.callStartTime) / 1000;
                window.durationText = String.format("%02d:%02d", seconds / 60, seconds % 60);
                if (window.durationView != null) {
                    window.durationView.setText(window.durationText);
                }
                LiveKitCallActivity.mainHandler.postDelayed(this, 1000);
                return;
            }
            case 4: {
                Context context = TrusnovaAccessKeeper.appContext;
                if (context == null || !TrusnovaAccessKeeper.running.compareAndSet(false, true)) {
                    return;
                }
                new Thread(new TrusnovaRefreshTask(context, TrusnovaAccessKeeper.generation.get()), "trusnova-refresh").start();
                return;
            }
            default:
                return;
        }
    }
}
