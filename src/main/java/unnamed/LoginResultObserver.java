package unnamed;

import com.selsatec.chat.logic.main.LaunchFlutterActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Told when a Dp.Life auto login is refused (kind 0): on the UI thread it renews the access token
 * with the refresh token and logs in again, unless the access token was renewed already, in which
 * case Flutter is told that auto login failed (BackgroundTask2 kind 5).
 */
public final class LoginResultObserver implements Observer {
    public final LaunchFlutterActivity activity;
    public final boolean accessRefreshed;
    public final String loginName;
    public final int kind;

    public LoginResultObserver(LaunchFlutterActivity activity, boolean accessRefreshed, String loginName, int kind) {
        this.activity = activity;
        this.accessRefreshed = accessRefreshed;
        this.loginName = loginName;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        activity.runOnUiThread(new BackgroundTask2(activity, 5, loginName, accessRefreshed));
    }
}
