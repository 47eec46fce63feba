package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.loginimpl.TrusnovaAccessKeeper;
import com.selsatec.chat.logic.main.loginimpl.TrusnovaRefreshTask;

/**
 * A timer's tick, chosen by kind. Kind 4 is the Dp.Life access renewal: it starts one round of
 * TrusnovaRefreshTask off the main thread for the current generation, unless a round is running.
 */
public final class PeriodicTask implements Runnable {
    public final int kind;

    public PeriodicTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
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
