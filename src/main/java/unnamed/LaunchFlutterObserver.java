/*
 * Observer bound to one activity; its eventType, fixed at construction, picks which result code
 * goes to the activity on its UI thread when the observable fires. Each branch logs a line under
 * the activity's tag and then posts a FlutterResultRunnable. Event types 0 to 4 always post. Type
 * 5 and every other type post only when the activity's methodChannel is set.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class LaunchFlutterObserver implements Observer {
    public final int eventType;
    public final LaunchFlutterActivity activity;

    public LaunchFlutterObserver(LaunchFlutterActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        LaunchFlutterActivity launchFlutterActivity = this.activity;
        // Event types map to posted codes as follows: 0 gives 2, 1 gives 4, 2 gives 3, 3 gives 5,
        // 4 gives 0, 5 gives 6, and any other value gives 1. For example, eventType 3 posts code
        // 5.
        switch (this.eventType) {
            case 0: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【自动登录】Acme IM 服务器连接成功");
                // update runs on whichever thread called notifyObservers, so the result is posted
                // to the UI thread instead of running here.
                launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 2));
                return;
            }
            case 1: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【自动登录】HTTP 认证失败");
                launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 4));
                return;
            }
            case 2: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【自动登录】IM 服务器连接成功");
                launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 3));
                return;
            }
            case 3: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【自动登录】HTTP 认证失败");
                launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 5));
                return;
            }
            case 4: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【自动登录】IM 服务器连接成功");
                launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 0));
                return;
            }
            case 5: {
                int marker = MyApplication.launchState;
                Log.d("LaunchFlutterActivity", "【Flutter启动】权限获取成功");
                // Without a methodChannel nothing is posted, though the line is still logged.
                if (launchFlutterActivity.methodChannel != null) {
                    launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 6));
                    return;
                }
                return;
            }
            // Reached for any eventType outside 0 to 5; the observable's argument goes into the
            // log text.
            default: {
                int marker = MyApplication.launchState;
                StringBuilder sb = new StringBuilder("【Flutter启动】权限被拒绝: ");
                // This branch expects arg to be a List; any other type throws ClassCastException
                // here.
                sb.append((List) arg);
                Log.d("LaunchFlutterActivity", sb.toString());
                if (launchFlutterActivity.methodChannel != null) {
                    launchFlutterActivity.runOnUiThread(new FlutterResultRunnable(launchFlutterActivity, 1));
                    return;
                }
                return;
            }
        }
    }
}
