package unnamed;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;

/**
 * Shows an answer of the desktop-login screen on the main thread. Mode 0: the login's info
 * (request 1024): with "ok" the desktop's name and one-time token are kept and the confirm button
 * is offered, otherwise the reason is shown. Mode 1: the answer to the confirmation (request 1026):
 * the screen closes on "ok", otherwise the reason is told.
 */
public final class PcLoginConfirmRunnable implements Runnable {
    public final PcLoginConfirmActivity activity;
    public final JSONObject response;
    public final int mode;

    public PcLoginConfirmRunnable(PcLoginConfirmActivity activity, JSONObject response, int mode) {
        this.activity = activity;
        this.response = response;
        this.mode = mode;
    }

    public static String reasonKey(String code) {
        return "relogin".equals(code) ? "md_pc_login_relogin" : "disabled".equals(code) ? "md_pc_login_disabled" : "md_pc_login_failed";
    }

    @Override
    public void run() {
        // The confirmation's answer comes on a worker of the task pool (AppExecutors.post): the views are the main thread's.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String code = response.getString("code");
        activity.loadingBar.setVisibility(View.GONE);
        if (mode == 0) {
            if ("ok".equals(code)) {
                activity.loginToken = response.getString("token");
                String name = response.getString("name");
                activity.messageView.setText((name == null || name.isEmpty() ? "Dp.Life Desktop" : name) + "\n登录确认");
                activity.confirmButton.setEnabled(true);
            } else {
                activity.messageView.setText(LocaleStrings.translate(activity, reasonKey(code)));
            }
            return;
        }
        PcRequestHelper.pendingRequests.remove(activity.qrId);
        if ("ok".equals(code)) {
            activity.confirmed = true;
            activity.finish();
        } else {
            activity.confirmButton.setEnabled(true);
            ImageUtils.showToast(activity, LocaleStrings.translate(activity, reasonKey(code)), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
        }
    }
}
