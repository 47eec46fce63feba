package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * The alerts of a ringing call besides its tone (the dialog's own player): stop() ends the
 * vibration once the peer has answered or refused.
 */
public final class CallAlerts {
    private CallAlerts() {
    }

    public static void stop(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
