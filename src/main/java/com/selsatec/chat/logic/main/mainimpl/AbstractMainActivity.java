/*
 * Base main activity that wires itself into app-wide services. onCreate first checks
 * MyApplication.launchState; on -1 it relaunches the app's launch activity, calls exitApp and
 * finishes, and otherwise it registers with ActivityRegistry and binds GeniusService. onResume
 * installs this instance's two callbacks as observers on the shared message sender, and onDestroy
 * detaches them only if they are still installed, then unbinds and unregisters. onActivityResult
 * hands scan results to QRCodeScanActivity.
 */
package com.selsatec.chat.logic.main.mainimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.service.GeniusService;

import unnamed.ActivityCallback;
import unnamed.ActivityRegistry;
import unnamed.LoginHelper;
import unnamed.PaymentServiceConnection;
import unnamed.VideoChatMessageListener;

public class AbstractMainActivity extends ActivityRoot {

    private static final String TAG = "AbstractMainActivity";

    public static final int INITIAL_STATE = 0;

    public final ActivityCallback primaryCallback;
    public final ActivityCallback secondaryCallback;
    public final PaymentServiceConnection serviceConnection;

    public AbstractMainActivity() {
        primaryCallback = new ActivityCallback(this, 2);
        secondaryCallback = new ActivityCallback();
        secondaryCallback.activity = this;
        serviceConnection = new PaymentServiceConnection(this, INITIAL_STATE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data for request code 1018 is handled; every other result
        // is ignored after the superclass call.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 1018) {
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    Log.v(TAG, "2维码扫码结果：" + scanResult);
                    QRCodeScanActivity.handleScanResult(this, scanResult);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测是否有APP异常现场，有则重启到入口界面
        try {
            String activityName = getClass().getSimpleName();
            if (MyApplication.launchState == -1) {
                Log.w(TAG, "【APP异常现场检查-主】已在" + activityName + "中检测到APP异常现场，马上进入异常重启逻辑（即接力跳转到闪屏入口界面【第2/2步】）。。。");
                Context ctx = MyApplication.sInstance;
                Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(i);
                // 退出 APP
                LoginHelper.exitApp(ctx, false);
                // Returning here skips registration and service binding. The catch in onDestroy
                // absorbs the error that unbindService raises for a connection that was never
                // bound.
                finish();
                return;
            } else {
                Log.d(TAG, "【APP异常现场检查-主】在" + activityName + "中未检测到APP异常现场，什么也不需要做！（MyApplication.launchState=" + MyApplication.launchState + "）");
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        ActivityRegistry.getInstance().addActivity(this);

        // 绑定后台服务
        final Context applicationContext = getApplicationContext();
        // The binding is tracked per context, so it is made through the application context, and
        // onDestroy unbinds through that same context.
        applicationContext.bindService(new Intent(applicationContext, GeniusService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onDestroy() {
        Log.i(TAG, "onDestroy？");
        VideoChatMessageListener callback = MyApplication.sInstance.imManager.messageSender;
        // Each check compares against this instance's own callback. If another activity instance
        // has already installed its callbacks in onResume, destroying this one leaves them in
        // place.
        if (callback.chatObserver == primaryCallback) {
            callback.chatObserver = null;
        }
        if (callback.audioCallObserver == secondaryCallback) {
            callback.audioCallObserver = null;
        }

        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        ActivityRegistry.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        VideoChatMessageListener callback = MyApplication.sInstance.imManager.messageSender;
        // The callbacks are reattached on each resume, because onDestroy of the owning instance
        // clears them.
        callback.chatObserver = primaryCallback;
        callback.audioCallObserver = secondaryCallback;
        super.onResume();
    }
}
