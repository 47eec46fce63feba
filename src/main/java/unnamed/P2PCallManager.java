/*
 * Lazily created singleton around the P2P controller. The first getInstance call initializes the
 * controller's networking, registers the application's message sender for request events and
 * installs a login event listener. Each safe helper first goes through getInstance so the
 * controller is set up. It then issues one cancel, close or reject action for the own account and
 * logs the returned status, and any Exception is logged as a warning instead of thrown.
 * startVideoCall only launches the video screen with the call extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.vc.core.P2PController;
import com.vc.sdk.AccountManager;
import com.vc.sdk.util.NetworkUtil;

// 核心P2P通话管理器单例，处理呼叫生命周期
public final class P2PCallManager {
    public static P2PCallManager instance = null;
    /**
     * Refreshed with the application context on every getInstance call, even after the singleton
     * exists.
     */
    public static Context appContext = null;
    public static final String TAG = "[V$V$P2P]" + P2PCallManager.class.getSimpleName();
    public LoginEventListener loginListener;

    public static void startVideoCall(Activity activity, long toAccount, String name) {
        Intent intent = new Intent(activity, VideoActivityNew.class);
        intent.addFlags(262144);
        intent.putExtra("toAccount", toAccount);
        intent.putExtra("name", name);
        intent.putExtra("receive", true);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    public static P2PCallManager getInstance(Context context) {
        P2PCallManager.appContext = context.getApplicationContext();
        if (instance == null) {
            P2PCallManager manager = new P2PCallManager();
            manager.loginListener = null;
            P2PController.getInstance().initNet(appContext);
            int flag = MyApplication.launchState;
            // The application context must be a MyApplication, or this cast throws
            // ClassCastException; its IM manager's message sender receives the controller's
            // request events.
            P2PController.getInstance().registryRequestEventListener(((MyApplication) appContext.getApplicationContext()).imManager.messageSender);
            // Always true for a fresh manager, so each new instance installs its own login
            // listener.
            if (manager.loginListener == null) {
                LoginEventListener loginListener = new LoginEventListener();
                P2PController.getInstance().setLoginEventListener(loginListener);
                manager.loginListener = loginListener;
            }
            // Published only after all setup steps, so a setup step that throws leaves instance
            // null and the next call tries again.
            instance = manager;
        }
        return instance;
    }

    public static void safeCancelOutgoing(Context context, long toAccount, int type, String reason) {
        try {
            // getInstance runs first, so the controller is initialized even if nothing else has
            // touched it yet.
            P2PCallManager instance = P2PCallManager.getInstance(context);
            instance.getClass();
            // The own account comes from AccountManager.myAccount; the status code is only logged,
            // not returned.
            int status = P2PController.getInstance().cancelAction(AccountManager.myAccount, toAccount, type);
            Log.i(P2PCallManager.TAG, "safeCancelOutgoing|reason=" + reason + ",toAccount=" + toAccount + ",type=" + type + ",ret=" + status);
        } catch (Exception exception) {
            Log.w(P2PCallManager.TAG, "safeCancelOutgoing failed|reason=" + reason + ",toAccount=" + toAccount + ",type=" + type, exception);
        }
    }

    public static void safeCloseCall(DataLoadableActivity dataLoadableActivity, long toAccount, int type, String reason) {
        try {
            P2PCallManager instance = P2PCallManager.getInstance((Context) dataLoadableActivity);
            instance.getClass();
            int status = P2PController.getInstance().closeAction(AccountManager.myAccount, toAccount, type);
            Log.i(P2PCallManager.TAG, "safeCloseCall|reason=" + reason + ",toAccount=" + toAccount + ",type=" + type + ",ret=" + status);
        } catch (Exception exception) {
            Log.w(P2PCallManager.TAG, "safeCloseCall failed|reason=" + reason + ",toAccount=" + toAccount + ",type=" + type, exception);
        }
    }

    public static void safeRejectIncoming(DataLoadableActivity dataLoadableActivity, long fromAccount, int type, String reason) {
        try {
            P2PCallManager instance = P2PCallManager.getInstance((Context) dataLoadableActivity);
            instance.getClass();
            // Answers the incoming call through receiveAction with the current network APN and a
            // final argument of 1.
            int status = P2PController.getInstance().receiveAction(AccountManager.myAccount, fromAccount, NetworkUtil.getApn(dataLoadableActivity), type, 1);
            Log.i(P2PCallManager.TAG, "safeRejectIncoming|reason=" + reason + ",fromAccount=" + fromAccount + ",type=" + type + ",ret=" + status);
        } catch (Exception exception) {
            Log.w(P2PCallManager.TAG, "safeRejectIncoming failed|reason=" + reason + ",fromAccount=" + fromAccount + ",type=" + type, exception);
        }
    }

    public final void login(String account) {
        // Throws NullPointerException if the listener was never set, which getInstance rules out
        // for the instances it creates.
        LoginEventListener loginListener = this.loginListener;
        loginListener.getClass();
        String TAG = P2PCallManager.TAG;
        // Without network support the login is abandoned with a warning.
        if (!NetworkUtil.isNetSupport(appContext)) {
            Log.w(TAG, "\u7f51\u7edc\u4e0d\u53ef\u7528, \u672c\u6b21\u767b\u9646\u5931\u8d25!");
            return;
        }
        if (account == null) {
            Log.w(TAG, "\u5e10\u53f7\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a, acount==null!");
            return;
        }
        // The account string must be a decimal number; otherwise Long.parseLong throws
        // NumberFormatException, which is not caught here.
        int login = P2PController.getInstance().userLogin(Long.parseLong(account), "key");
        // Only a nonzero result is logged; a zero result leaves no log here.
        if (login != 0) {
            Log.w(TAG, "\u767b\u9646\u4fe1\u606f\u53d1\u9001\u5931\u8d25!");
        }
    }
}
