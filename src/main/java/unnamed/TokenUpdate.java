package unnamed;

import android.util.Log;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * After the IM token was renewed (SwitchRunnable 27, when the IM server refused the old one with
 * 1025): kind 0 logs in to the IM server again with the user's uid and the new token, on its own
 * thread, and keeps that login for the automatic re-logins.
 */
public final class TokenUpdate implements Runnable {
    public final String uid;
    public final String token;
    public final int kind;

    public TokenUpdate(String uid, String token, int kind) {
        this.uid = uid;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        final PLoginInfo loginInfo = new PLoginInfo(uid, token);
        ImLinkState.getInstance().loginInfo = loginInfo;
        new Thread(() -> {
            int code = ClientCore.getInstance().sendLogin(loginInfo);
            if (code != ClientCore.CODE_OK) {
                Log.w(LoginHelper.TAG, "IM token 恢复后重新登录失败，错误码=" + code);
            }
        }, "im-token-relogin").start();
    }
}
