/*
 * Shows a modal alert that offers a move from the installed version to a newer one. The positive
 * button runs onUpdate and the negative button runs onLater. Because the dialog is not cancelable,
 * back presses and outside taps don't close it, so the user leaves it only through one of these
 * buttons.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import life.dp.app.R;

/**
 * Offers the newer version that the login found: OK runs onUpdate, cancel runs onLater (the login
 * then goes on with the installed version).
 */
public final class UpdateDialog {
    public final Activity activity;
    public final String versionName;
    public final int versionCode;
    /**
     * A String shown as it stands, unlike the int versionCode.
     */
    public final String latestVersionCode;
    public final String description;
    public final Runnable onUpdate;
    public final Runnable onLater;

    public UpdateDialog(Activity activity, String versionName, int versionCode, String latestVersionCode, String description,
                        Runnable onUpdate, Runnable onLater) {
        this.activity = activity;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.latestVersionCode = latestVersionCode;
        this.description = description;
        this.onUpdate = onUpdate;
        this.onLater = onLater;
    }

    public void show() {
        // The title joins three values, for example "1.2", 12 and "13" give "1.2 (12) → 13".
        new AlertDialog.Builder(activity)
                .setTitle(versionName + " (" + versionCode + ") → " + latestVersionCode)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(R.string.general_ok, (dialog, which) -> onUpdate.run())
                .setNegativeButton(R.string.general_cancel, (dialog, which) -> onLater.run())
                .show();
    }
}
