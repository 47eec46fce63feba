package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import life.dp.app.R;

/**
 * Small helpers of the red packet screens: a failure text too long for a toast (several lines, or
 * more than one toast line holds) is shown in a dialog instead, and the amount field takes the
 * focus with the keyboard up.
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

    public static void focusAndShowKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
