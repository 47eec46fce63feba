package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An activity's loading dialog (one per activity): setLoading(true) shows it, setLoading(false)
 * closes it. The helper holds its activity weakly, so the activity's entry goes once it is gone.
 */
public final class DialogHelper {
    private static final WeakHashMap<Activity, DialogHelper> HELPERS = new WeakHashMap<>();
    public final WeakReference<Activity> activity;
    public LoadingDialog dialog;

    private DialogHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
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
        Activity activity = this.activity.get();
        if (loading) {
            if (this.dialog == null) {
                this.dialog = new LoadingDialog(activity, activity.getString(life.dp.app.R.string.general_loading));
            }
            if (!this.dialog.isShowing() && !activity.isFinishing()) {
                this.dialog.show();
            }
        } else if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            // the closed dialog holds the activity too
            this.dialog = null;
        }
    }
}
