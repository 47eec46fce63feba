package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import life.dp.app.R;

/**
 * A helper of the red packet screens: a failure text too long for a toast (several lines, or more
 * than one toast line holds) is shown in a dialog instead.
 */
public final class RedPacketUtils {
    /** the most characters a toast shows on one line */
    private static final int TOAST_TEXT_MAX = 40;

    public static boolean needsDialog(String message) {
        return message != null && (message.indexOf('\n') >= 0 || message.length() > TOAST_TEXT_MAX);
    }

    public static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.general_ok, null).show();
    }
}
