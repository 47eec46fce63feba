package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The base of the app's own dialogs (incoming voice call, main menu): a themed Dialog that keeps
 * the screen that opened it.
 */
public class BaseDialog extends Dialog {
    public final Context activity;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    /** Takes a view out of the layout (GONE). */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
