package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.selvanor.framework.dto.DataFromServer;

/**
 * Base of the app's HTTP service holders: the services made so far (by address) and the text
 * shown when a request fails.
 */
public class PlayerCommands {
    // The current locale's "request failed" text; ChatServiceManager.getInstance() refreshes it.
    public static String failureMessage = "";
    public final int kind;
    public Object services;

    public PlayerCommands(int kind) {
        this.kind = kind;
    }

    /**
     * True when the server answered with success. Otherwise the failure text is shown on activity
     * (when there is one) and the result is false.
     */
    public static boolean isSuccess(DataFromServer dfs, Activity activity) {
        if (dfs != null && dfs.isSuccess()) {
            return true;
        }
        if (activity != null && failureMessage != null && failureMessage.length() > 0) {
            activity.runOnUiThread(() -> Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show());
        }
        return false;
    }
}
