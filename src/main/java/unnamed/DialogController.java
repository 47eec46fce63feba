/*
 * Collects a dialog's title, icon, message, up to three buttons and a custom view, then copies
 * only the ones that are set onto the AppDialog in installContent. Buttons go into two parallel
 * arrays indexed by button id, so fields and buttons must be set before installContent reads them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds what an AppDialog shows and hands it to the dialog (installContent) before the dialog
 * lays itself out. The view fields stay null: the AlertDialog owns its views.
 */
public class DialogController {
    public final Context context;
    public final AppDialog dialog;
    public final Window window;
    public CharSequence title;
    public TextView titleView;
    public int iconId = -1;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public Drawable positiveButtonExtra;
    public View customView;
    public boolean customViewFlag;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public DialogController(Context context, AppDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * which is a DialogInterface button id: -1 positive, -2 negative, -3 neutral.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Index is -which - 1: positive -1 goes to slot 0, negative -2 to 1, neutral -3 to 2; any
        // other id throws ArrayIndexOutOfBoundsException.
        buttonTexts[-which - 1] = text;
        buttonListeners[-which - 1] = listener;
    }

    public void installContent() {
        if (title != null) {
            dialog.setTitle(title);
        }
        // Only positive ids are applied, so the default -1 leaves the icon unset.
        if (iconId > 0) {
            dialog.setIcon(iconId);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        for (int i = 0; i < 3; i++) {
            if (buttonTexts[i] != null) {
                // Slot i maps back to id -i - 1, and only the positive button gets
                // positiveButtonExtra.
                dialog.setButton(-i - 1, buttonTexts[i], i == 0 ? positiveButtonExtra : null, buttonListeners[i]);
            }
        }
        if (customView != null) {
            dialog.setView(customView);
        }
    }
}
