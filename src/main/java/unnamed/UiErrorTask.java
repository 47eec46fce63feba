package unnamed;

import android.app.Activity;

import com.selsatec.android.widget.WidgetUtils;

/**
 * Tells the user on the main thread that a request of the screen failed with an exception
 * (kind 1: a red packet claim).
 */
public final class UiErrorTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Exception error;

    public UiErrorTask(int kind, Activity activity, Exception error) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "red_packet_claim_failed_format", error.getMessage()), 0, WidgetUtils.ToastType.WARN);
    }
}
