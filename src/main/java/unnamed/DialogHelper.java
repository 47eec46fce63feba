package unnamed;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * An activity's loading dialog (one per activity): setLoading(true) shows it, setLoading(false)
 * closes it.
 */
public final class DialogHelper {
    private static final WeakHashMap<Activity, DialogHelper> HELPERS = new WeakHashMap<>();
    public final Activity activity;
    public LoadingDialog dialog;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static synchronized DialogHelper with(Activity activity) {
        DialogHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new DialogHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    public final void setLoading(boolean loading) {
        if (loading) {
            if (this.dialog == null) {
                this.dialog = new LoadingDialog(this.activity, this.activity.getString(life.dp.app.R.string.general_loading));
            }
            if (!this.dialog.isShowing() && !this.activity.isFinishing()) {
                this.dialog.show();
            }
        } else if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
