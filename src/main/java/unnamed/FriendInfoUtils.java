package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import life.dp.app.R;

/**
 * The friend info screen's "showText" (FriendInfoMethodHandler, SwitchRunnable 3): a text the page
 * can't show whole (a long signature or description) in a dialog.
 */
public final class FriendInfoUtils {
    public static void showText(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(R.string.general_ok, null).show();
    }
}
