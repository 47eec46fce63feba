/*
 * Shows the message-notification screen. initView sets the layout and title, makes the back key
 * exit to home and hides the title bar's back button, then places a new AlarmsFragment in the
 * content container and starts an AlarmsPresenter bound to this activity. Once that fragment
 * exists, each touch event is handed to it through recordTouch before normal dispatch.
 */
package com.selsatec.chat.logic.alarm;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selsatec.android.widget.ActivityRoot;

import life.dp.app.R;

import unnamed.AlarmsFragment;
import unnamed.AlarmsPresenter;

/**
 * 消息通知Activity.
 */
public class AlarmsActivity extends ActivityRoot {
	public AlarmsFragment contentFragment = null;
	
	@Override
	public final void initView(Bundle savedInstanceState) {
		titleBarResId = R.id.main_alarms_list_titleBar;
		
		setContentView(R.layout.main_alarms_activity);
		setTitle(R.string.portal_activity_news);
		((AlarmsActivity) this).exitToHomeOnBack = true;

		// The list screen exits to home on back (flag above), so the title bar offers no back
		// arrow.
		this.titleBar.setLeftBackButtonVisible(false);
		
		// 列表fragment
		contentFragment = new AlarmsFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.contentLayout, contentFragment, null);
		ft.commit();
		
		new AlarmsPresenter(this).start();
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent motionevent) {  
		// Touches that arrive before initView has created the fragment skip the recording step and
		// are only dispatched normally.
		if(contentFragment != null) {
			contentFragment.recordTouch(motionevent);
		}
		
		return super.dispatchTouchEvent(motionevent);
    }
}
