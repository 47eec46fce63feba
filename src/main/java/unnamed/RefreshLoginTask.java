package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

/**
 * Auto login with an expired access token: renews it with the refresh token off the main thread,
 * keeps the new tokens in the stored login and logs in with them on the main thread. Mode 2 (and
 * 0, which loads the stored login itself) renews a Dp.Life (Trusnova) token through TokenManager
 * and logs in with it as the password; mode 3 renews an e-mail login's token through
 * TokenRefresher and logs in with the credentials. When no new token comes, Flutter is told that
 * auto login failed.
 */
public final class RefreshLoginTask implements Runnable {
    private static final String TAG = "LaunchFlutterActivity";

    public final LaunchFlutterActivity activity;
    public final String refreshToken;
    public final LoginInfoToSave loginInfo;
    public final String loginName;
    public final int mode;

    public RefreshLoginTask(LaunchFlutterActivity activity, String refreshToken, LoginInfoToSave loginInfo, String loginName, int mode) {
        this.activity = activity;
        this.refreshToken = refreshToken;
        this.loginInfo = loginInfo;
        this.loginName = loginName;
        this.mode = mode;
    }

    public RefreshLoginTask(LaunchFlutterActivity activity, String refreshToken, String loginName, int mode) {
        this(activity, refreshToken, LoginInfoStore.load(activity), loginName, mode);
    }

    @Override
    public void run() {
        String newToken;
        String newRefreshToken;
        if (mode == 3) {
            TokenRefresher refresher = TokenRefresher.getInstance();
            String before = refresher.token;
            refresher.getValidToken(refreshToken);
            newToken = refresher.token;
            if (newToken != null && newToken.equals(before)) {
                newToken = null;
            }
            newRefreshToken = refresher.refreshToken;
        } else {
            newToken = TokenManager.getInstance().refreshIfNeeded(refreshToken);
            newRefreshToken = TokenManager.getInstance().refreshToken;
        }
        if (newToken == null || newToken.isEmpty() || loginInfo == null) {
            Log.d(TAG, "【自动登录】refreshToken 续期失败，跳转登录页面");
            activity.runOnUiThread(activity::reportAutoLoginFailed);
            return;
        }
        Log.d(TAG, "【自动登录】refreshToken 续期成功，继续登录");
        loginInfo.setToken(newToken);
        if (newRefreshToken != null && !newRefreshToken.isEmpty()) {
            loginInfo.setRefreshToken(newRefreshToken);
        }
        LoginInfoStore.save(activity, loginInfo);
        final String token = newToken;
        if (mode == 3) {
            activity.runOnUiThread(() -> activity.loginWithCredentials(loginName, token));
        } else {
            activity.runOnUiThread(() -> activity.loginWithPassword(loginName, token, true));
        }
    }
}
