/*
 * Shared activity base that registers each instance in ActivityRegistry from onCreate to onDestroy
 * and styles the status and navigation bars. It also sends the user to MainActivity when the app
 * looks restarted after a crash. That check runs for every activity except LaunchScreenActivity
 * and uses MyApplication.launchState. When the state is -1, it starts MainActivity and returns
 * from onCreate before the bar styling.
 */
package com.selsatec.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.MessageFormat;

import unnamed.ActivityRegistry;
import unnamed.ApiCompat;
import unnamed.InsetsUtils;
import unnamed.StatusBarHelper;

public class BaseActivity extends AppCompatActivity
{
	/**
	 * Any exception along the chain, such as a missing application instance or manager, is logged
	 * and turned into null, so callers must accept null.
	 */
	public static UserEntity getCurrentUser()
	{
		try
		{
			return MyApplication.sInstance.imManager.currentUser;
		}
		catch(Exception e)
		{
			Log.w(BaseActivity.class.getSimpleName(), e);
			return null;
		}
	}


	public final String getResString(final int stringResId)
	{
		return this.getResources().getString(stringResId);
	}

	@SuppressLint("NewApi")
	public void setTransparentStatusBar() {
		Window w = getWindow();
		if (w != null) {
			int v = Build.VERSION.SDK_INT;
			// Clearing translucent navigation and drawing bar backgrounds lets the window paint
			// the navigation bar itself.
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			if (v >= Build.VERSION_CODES.Q) {
				ApiCompat.disableNavigationBarContrastEnforcement(w);
			}
			// From Android R the insets controller asks for light navigation bars; older versions
			// OR the flag into the existing visibility flags so earlier flags survive.
			if(v>=Build.VERSION_CODES.R){
				WindowInsetsController windowInsetsController = w.getInsetsController();
				if (windowInsetsController != null) {
					InsetsUtils.setLightNavigationBars(windowInsetsController);
				}
			}else{
				View decorView = w.getDecorView();
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			}
		}
	}

	public void setStatusBarStyle() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// This replaces all visibility flags, so setTransparentStatusBar, which ORs onto them,
		// must run after it, as onCreate does.
		int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		window.getDecorView().setSystemUiVisibility(vis);
		StatusBarHelper.apply(this);
	}

	public final String getFormattedString(final int resourceId, final Object... parameters)
	{
		final String str = this.getString(resourceId);
		// MessageFormat fills {0}, {1}, and so on, so "Hi {0}" with "Ann" gives "Hi Ann"; a single
		// quote starts quoted text and must be doubled.
		return MessageFormat.format(str, parameters);  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 登记本界面，用于 APP 崩溃后的现场监测
		ActivityRegistry.getInstance().addActivity(this);

		// APP 异常现场的监测：如发现 APP 是从异常现场重新启动的，就跳转到主界面
		try
		{
			final String selfClsName = this.getClass().getSimpleName();
			// The exact class is compared, so only LaunchScreenActivity itself skips the check,
			// not a subclass of it.
			if(!this.getClass().equals(LaunchScreenActivity.class))
			{
				Log.d(BaseActivity.class.getSimpleName(), "【APP异常现场检查-内】当前" +selfClsName +"不是入口类，且MyApplication.launchState="+MyApplication.launchState);

				if(MyApplication.launchState == -1)
				{
					Log.w(BaseActivity.class.getSimpleName(), "【APP异常现场检查-内】已在" +selfClsName +"中检测到APP异常现场，马上进入异常重启逻辑（即跳转到PortalActivity主界面【第1/2步】）。。。");

					final Context appContext = MyApplication.sInstance;
					// The application context has no task, so FLAG_ACTIVITY_NEW_TASK is required
					// to start an activity from it.
					appContext.startActivity(new Intent(appContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					// Only this method returns early; ActivityRoot still runs preInit and init
					// afterwards, and the bars stay unstyled.
					return;
				}
				else Log.d(BaseActivity.class.getSimpleName(), "【APP异常现场检查-内】在"+selfClsName+"中未检测到APP异常现场，什么也不需要做！（MyApplication.launchState="+MyApplication.launchState+"）");
			}
			else Log.d(BaseActivity.class.getSimpleName(), "【APP异常现场检查-内】当前"+selfClsName+"是入口类自已，什么也不需要做！（MyApplication.launchState="+MyApplication.launchState+"）");
		}
		catch(Exception e)
		{
			// A failed check is only logged, and the bar styling below still runs.
			Log.w(BaseActivity.class.getSimpleName(), e);
		}
		setStatusBarStyle();
		setTransparentStatusBar();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		ActivityRegistry.getInstance().removeActivity(this);
	}
}
