package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LoginFlutterActivity;

/**
 * Sends the user of a Flutter page that has no activity handle at hand (kind 23: the meeting page)
 * to the login screen: the finance tokens are dropped and the login page starts a new task.
 */
public final class EngineCallback implements LoginRedirectCallback {
    public final int kind;

    public EngineCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void redirectToLogin() {
        Context context = MyApplication.sInstance;
        if (context == null) {
            return;
        }
        TokenRefresher tokenRefresher = TokenRefresher.getInstance();
        tokenRefresher.token = null;
        tokenRefresher.refreshToken = null;
        Intent intent = LoginFlutterActivity.createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
