package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Locale;

/**
 * Dialogs of the payment password: a server answer that says the pay password was wrong gets a
 * dialog of its own instead of a passing toast.
 */
public final class PasswordDialogs {
    private PasswordDialogs() {
    }

    /** Whether the server's message tells of a wrong or missing pay password. */
    public static boolean isPayPasswordError(String message) {
        if (message == null) {
            return false;
        }
        String lower = message.toLowerCase(Locale.ROOT);
        return message.contains("密码") || lower.contains("password");
    }

    public static void showPasswordErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(LocaleStrings.translate(context, "payment_password_title"))
                .setMessage(message)
                .setPositiveButton(LocaleStrings.translate(context, "common_ok"), null)
                .show();
    }
}
