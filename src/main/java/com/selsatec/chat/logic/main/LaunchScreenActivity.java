/*
 * Acts as the app's entry screen and only forwards to the Flutter launch page. It first saves any
 * deep-link data, then finishes at once when launched from the home screen into a task that
 * already has other activities. Otherwise it marks the app as launching and reads the first-launch
 * flag. It then starts LaunchFlutterActivity with that flag and closes itself without an
 * animation.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.MyApplication;

import unnamed.DeepLinkRouter;

/**
 * 启动页 - Activity版本
 * 
 * 1. 检查是否首次进入 APP
 * 2. 启动 Flutter Activity（LaunchFlutterActivity）
 */
public class LaunchScreenActivity extends BaseActivity {

	@Override
	public final void setTransparentStatusBar() {}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		//-- 深度链接对应的函数调用
		if (getIntent() != null && getIntent().getData() != null) {
			// Saved before the task-root check, so the link is kept even if this activity finishes
			// immediately below.
			DeepLinkRouter.savePendingLink(getIntent().getData()); //-- 保存深度链接的参数信息
		}

		//-- 非任务根且由桌面图标启动时，直接结束自身 --//
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String action = intent.getAction();
			// A launcher start into an existing task means the app is already running, so
			// finishing here shows that task instead of starting over.
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) 
					&& action != null && action.equals(Intent.ACTION_MAIN)) {
				// finish() does not leave onCreate, so return after it.
				super.onCreate(savedInstanceState);
				finish();
				return;
			}
		}

		// 设置APP运行状态为：启动
		MyApplication.launchState = 1;
		// Window flags are set before super.onCreate so they are in place when the base activity
		// builds its window.
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		super.onCreate(savedInstanceState);

		// 检查是否首次进入
		SharedPreferences preferences = getSharedPreferences(
			"first_pref", MODE_PRIVATE);
    	boolean isFirst = false;
    	// A missing key means first launch; when present, the stored value is used. This code only
    	// reads the flag and never writes it.
    	if (preferences.contains("isFirstIn")) {
    		isFirst = preferences.getBoolean("isFirstIn", true);
    	} else {
    		isFirst = true;
    	}
    	
        Log.d("LaunchScreen", "【启动】isFirst=" + isFirst + "，启动 Flutter 启动页");
        
        // 启动 Flutter Activity
        Intent intent = new Intent(this, LaunchFlutterActivity.class);
        intent.putExtra("isFirstLaunch", isFirst);
        startActivity(intent);
        // Zero animations make the switch to the Flutter page immediate.
        overridePendingTransition(0, 0);
        // Finishing removes this screen from the back stack, so Back from the Flutter page does
        // not return here.
        finish();
	}
	
}
