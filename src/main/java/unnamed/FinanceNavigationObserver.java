/*
 * Observer that runs one of two navigations for a FinanceFragment, chosen by the type fixed at
 * construction. Type 0 logs the user out: it clears local caches and auto-login, then starts the
 * login activity from the application context. Any other type opens the QR scan activity for a
 * result. If starting that activity throws, the fragment's pending scan MethodChannel.Result is
 * answered with an error and cleared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Observable;
import java.util.Observer;

public final class FinanceNavigationObserver implements Observer {
    public final int type;
    public final FinanceFragment fragment;

    public FinanceNavigationObserver(FinanceFragment financeFragment, int i) {
        this.type = i;
        this.fragment = financeFragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        FinanceFragment fragment = this.fragment;
        // Only 0 is special; every other value, not just 1, takes the scan path.
        switch (this.type) {
            case 0: {
                // Logout: clear local state and go back to the login screen.
                CacheCleaner.clearAll(fragment.getContext());
                LoginInfoStore.disableAutoLogin(fragment.getContext());
                // The login activity is started from the application instance, so this step does
                // not go through the fragment's activity.
                Context appContext = MyApplication.sInstance;
                Intent intent = LoginFlutterActivity.createIntent(appContext);
                intent.setFlags(268468224);
                appContext.startActivity(intent);
                Log.d("FinanceFlutter",
                        "\u3010\u9000\u51fa\u3011\u5df2\u8df3\u8f6c\u5230 Flutter \u767b\u5f55\u9875\u9762");
                return;
            }
            default: {
                try {
                    FragmentActivity activity = fragment.getActivity();
                    Intent intent = new Intent(activity, QRCodeScanActivity.class);
                    intent.setFlags(67108864);
                    // The activity is started through the fragment, so its result comes back to
                    // the fragment with request code 1018.
                    fragment.startActivityForResult(intent, 1018);
                    Log.d("FinanceFlutter",
                            "\u3010\u626b\u7801\u3011\u5df2\u4ece Fragment \u542f\u52a8\u626b\u7801\u9875\u9762");
                } catch (Exception e) {
                    Log.w("FinanceFlutter",
                            "\u3010\u626b\u7801\u3011\u542f\u52a8\u626b\u7801\u9875\u9762\u5931\u8d25", e);
                    // The pending result is set to null after the error reply, so this path
                    // answers that channel call only once.
                    MethodChannel.Result pendingResult = fragment.scanResult;
                    if (pendingResult != null) {
                        pendingResult.error("SCAN_ERROR", "\u65e0\u6cd5\u6253\u5f00\u626b\u7801\u9875\u9762", e.getMessage());
                        fragment.scanResult = null;
                    }
                }
                return;
            }
        }
    }
}
