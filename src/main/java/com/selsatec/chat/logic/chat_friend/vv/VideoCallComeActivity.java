/*
 * Shows an incoming video-call screen for the friend whose uid comes in the intent extra, with
 * accept and reject buttons, the friend's name and avatar, an optional looping ring, and a request
 * for camera and microphone permission. The base class hooks initData, initView and initListeners
 * do the setup, and friendUid must be read in initData before initView looks up the friend. While
 * resumed, the activity hands its callback objects to the message sender and the analytics
 * singleton, and it removes them on pause. Closing goes through releaseResources: finishInternal
 * tears down locally, and any other finish also rejects the call and starts a CallEndTask.
 */
package com.selsatec.chat.logic.chat_friend.vv;

import android.media.MediaPlayer;
import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;
import unnamed.Analytics;
import unnamed.CallEndTask;
import unnamed.CallbackDispatcher;
import unnamed.ClickListener;
import unnamed.ActivityListener;
import unnamed.ActivityCallback;
import unnamed.LocaleStrings;
import unnamed.LoginInfoStore;
import unnamed.P2PCallManager;
import unnamed.PermissionHelper;
import unnamed.PresenterHolder;
import unnamed.WindowHelper;

public class VideoCallComeActivity extends DataLoadableActivity {

	/**
	 * Static, so it is shared by every instance; it is true only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	
	public TextView nickNameView = null;
	public TextView hintView = null;
	public View acceptButton = null;
	public View rejectButton = null;
	public ImageView avatarView = null;
	public MediaPlayer ringPlayer = null;
	public String friendUid = null;

	/**
	 * Guard that lets rejectIncoming send at most one reject per screen, even when several close
	 * paths reach it.
	 */
	public boolean rejectSent = false;
	public boolean answerInProgress = false;
	public boolean closing = false;

	final public ActivityListener observer = new ActivityListener(this, 3);
	final public ActivityCallback evlistener = new ActivityCallback(this, 4);

	public PresenterHolder presenterHolder = new PresenterHolder(this, false, 2);

	/**
	 * The uid must parse as a long, so "12345" becomes 12345. A null or non-numeric uid throws,
	 * and the exception is caught and logged. The flag was already set before the try, so the
	 * reject is not retried.
	 */
	public final void rejectIncoming(String reason) {
		if (rejectSent)
			return;
		rejectSent = true;
		try {
			long friendId = Long.parseLong(friendUid);
			P2PCallManager.safeRejectIncoming(this, friendId, 2, reason);
		} catch (Exception e) {
			Log.w("VideoCallComeActivity", "rejectIncomingSdkRequest failed|reason=" + reason + ",friendUid=" + friendUid, e);
		}
	}

	public final void setHint(final String content, boolean keepScreen) {
		hintView.setText(content);

	}

	/**
	 * 销毁页面
	 */
	public final void finishInternal() {
		// Passing true skips the reject and the end task. Calling super.finish directly bypasses
		// the overridden finish, so cleanup does not run a second time.
		releaseResources(true);
		super.finish();
	}

	/**
	 * Can run more than once without releasing the presenter or player twice, because each is set
	 * to null after it is released.
	 */
	public final void releaseResources(boolean isLocalFinish) {
		if (presenterHolder != null) {
			presenterHolder.release();
			presenterHolder = null;
		}
		Analytics.getInstance(this).clear();

		try {
			if (ringPlayer != null)
				ringPlayer.stop();
		} catch (Exception e) {
			Log.w("VideoCallComeActivity", e);
		}
		if (ringPlayer != null) {
			ringPlayer.release();
			ringPlayer = null;
		}
		// Only a non-local finish tells the peer. It rejects with reason video-in-finish, which
		// does nothing if a reject already went out, and then starts the end-of-call task.
		if (!isLocalFinish) {
			rejectIncoming("video-in-finish");
			new CallEndTask(this, 1).start();
		}
	}

	@Override
	public void finish() {
		// Any call to finish other than through finishInternal counts as non-local, so it rejects
		// the incoming call.
		releaseResources(false);
		super.finish();
	}

	@Override
	public void setTransparentStatusBar() {
		WindowHelper.setTransparent(getWindow());
	}

	@Override
	public void setStatusBarStyle() {
		WindowHelper.setTransparent(getWindow());
	}

	@Override
	public void onCreate(Bundle arg0) {
		// The translucent status and navigation flags are set before the base class's onCreate
		// runs.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		super.onCreate(arg0);
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		// Clears the sender's callManager so call events stop reaching a paused screen; onResume
		// puts evlistener back.
		MyApplication.sInstance.imManager.messageSender.callManager=null;
		Analytics.getInstance(this).removeListener(observer);
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		MyApplication.sInstance.imManager.messageSender.callManager=evlistener;
		Analytics.getInstance(this).addListener(observer);
	}

	@Override
	public void initData() {
		// Null when the extra is absent, and later lookups and the parse in rejectIncoming then
		// receive null.
		friendUid = getIntent().getStringExtra("__friendUIDForInit__");

	}

	@Override
	public void initListeners() {
		// 点“接受”按钮
		acceptButton.setOnClickListener(new ClickListener(this, 0));

		// 点“拒绝”按钮
		rejectButton.setOnClickListener(new ClickListener(this, 1));
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.video_call_come_activity_v9);
		WindowHelper.setTransparent(getWindow());
		final View root = findViewById(android.R.id.content);
		LocaleStrings.translateView(this, root);
		setTitle(LocaleStrings.translate(this, "video_call_come_asking"));

		nickNameView = (TextView) findViewById(R.id.video_call_come_friendNickNameView);
		hintView = (TextView) findViewById(R.id.video_call_come_hintView);
		acceptButton = findViewById(R.id.video_call_come_acceptBtn);
		rejectButton = findViewById(R.id.video_call_come_rejectBtn);
		avatarView = (ImageView)findViewById(R.id.voipcall_avatarView);
		ImageView voipBlurBackground = (ImageView) findViewById(R.id.voip_blur_background);

		// userdto is null when the uid is not a known friend. The nickname then stays as the
		// layout sets it, and loadAvatar gets null for both the user and the uid.
		final UserEntity userdto = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
		if(userdto!= null) {
			nickNameView.setText(userdto.getNickname());

		}
		WindowHelper.loadAvatar(this,userdto, userdto == null ? null : userdto.getUser_uid(),avatarView,voipBlurBackground);

		setHint(
				LocaleStrings.translate(this, "video_call_come_invite_to"),
				false);


		// 振铃
		if (LoginInfoStore.getBoolean((this), "__app_m_t__")) {
			// The ring plays only when the stored flag is true, and it loops until
			// releaseResources stops it.
			ringPlayer = CallbackDispatcher.getInstance(this)
					.createPlayer(R.raw.audio_calling);
			ringPlayer.setLooping(true);
			ringPlayer.start();
		}

		Analytics analytics = Analytics.getInstance(this);
		String displayName;
		// Falls back to the raw uid if the display-name lookup throws.
		try {
			displayName = WindowHelper.getDisplayName(MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid), friendUid);
		} catch (Exception e) {
			displayName = friendUid;
		}
		analytics.showCall(friendUid, displayName, true);

		this.autoLoad = false;
		
		// Asks for camera and microphone together; the result goes to a separate ActivityCallback,
		// not to evlistener.
		PermissionHelper.requestPermissions(this, null, new ActivityCallback(this, 7), true, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	@Override
	public void onDataLoaded(Object isDataLoadSuccess) {
	}

	@Override
	public DataFromServer requestData(String... conditions) {
		return null;
	}
}
