/*
 * Shows the outgoing video-call screen while the friend named in the intent extra is being called,
 * with an end button, the friend's name and avatar, and an optional looping ring. initView
 * registers a ReceiveEventForwarder with the P2P controller and starts an OfflineDataTask.
 * onResume attaches the event callback and the analytics listener and unpauses the forwarder;
 * onPause reverses all three. releaseResources unregisters the forwarder and releases the
 * presenter and player. finishAndRelease does only this, while the overridden finish also cancels
 * the outgoing call once and starts a CallEndTask.
 */
package com.selsatec.chat.logic.chat_friend.vv;

import android.media.MediaPlayer;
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
import com.vc.core.P2PController;

import life.dp.app.R;
import unnamed.Assertions;
import unnamed.ActivityCallback;
import unnamed.LocaleStrings;
import unnamed.ActivityListener;
import unnamed.ReceiveEventForwarder;
import unnamed.LoginInfoStore;
import unnamed.OfflineDataTask;
import unnamed.CallbackDispatcher;
import unnamed.CallEndTask;
import unnamed.P2PCallManager;
import unnamed.PresenterHolder;
import unnamed.DispatchClickListener;
import unnamed.Analytics;
import unnamed.WindowHelper;

public class VideoCallOutActivity extends DataLoadableActivity {

	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	public PresenterHolder presenterHolder = new PresenterHolder(this, false, 3);
	public TextView nickNameView = null;
	public TextView hintView = null;
	public View endButton = null;
	public ImageView avatarView = null;

	public MediaPlayer ringPlayer = null;
	public String friendUid = null;
	public ReceiveEventForwarder forwarder = null;
	/**
	 * Keeps cancelOutgoing to a single request per screen.
	 */
	public boolean cancelSent = false;

	/**
	 * Static helper that takes the activity explicitly. It falls back to the raw uid when the
	 * friend lookup or the name formatting throws.
	 */
	public static String getFriendDisplayName(VideoCallOutActivity activity) {
		try {
			return WindowHelper.getDisplayName(MyApplication.sInstance.imManager.heartbeatManager.getFriend(activity.friendUid), activity.friendUid);
		} catch (Exception e) {
			return activity.friendUid;
		}
	}

	/**
	 * friendUid must parse as a long, so "42" gives 42. A parse or call failure is logged, and
	 * because cancelSent is already true the cancel is not retried.
	 */
	public final void cancelOutgoing(String reason) {
		if (cancelSent)
			return;
		cancelSent = true;
		try {
			long friendId = Long.parseLong(friendUid);
			P2PCallManager.safeCancelOutgoing(this, friendId, 2, reason);
		} catch (Exception e) {
			Log.w("VideoCallOutActivity", "cancelOutgoingSdkRequest failed|reason=" + reason + ",friendUid=" + friendUid, e);
		}
	}
	final public ActivityListener observer = new ActivityListener(this, 1);
	final public ActivityCallback evlistener = new ActivityCallback(this, 3);

	/**
	 * When keepScreen is true, a wake lock is acquired before the hint text changes.
	 */
	public final void setHint(final String content, boolean keepScreen) {
		if (keepScreen) {
			Assertions.acquireWakeLock(this);
		}
		hintView.setText(content);
	}

	/**
	 * 销毁页面
	 */
	public final void finishAndRelease() {
		// Passing true skips the cancel. super.finish avoids the overridden finish and so avoids a
		// second cleanup.
		releaseResources(true);
		super.finish();
	}

	public final void releaseResources(boolean isLocalFinish) {

		P2PCallManager.getInstance(this);
		// Unregisters the same forwarder instance that initView registered.
		P2PController.getInstance().unRegistryRequestEventListener(forwarder);
		Analytics.getInstance(this).clear();
		if (presenterHolder != null) {
			presenterHolder.release();
			presenterHolder = null;
		}

		try {
			// The player is set to null only after both stop and release return without throwing.
			if (ringPlayer != null) {
				ringPlayer.stop();
				ringPlayer.release();
				ringPlayer = null;
			}
		} catch (Exception e) {
			Log.w("VideoCallOutActivity", e);
		}
		// Only a non-local finish cancels the call, with reason video-out-finish, and starts the
		// end task. cancelOutgoing does nothing if a cancel was already sent.
		if (!isLocalFinish) {
			cancelOutgoing("video-out-finish");
			new CallEndTask(this, 2).start();
		}
	}

	@Override
	public void finish() {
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
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		super.onCreate(arg0);
	}

	@Override
	public void onPause() {
		// Detached before super.onPause so the paused screen gets no sender events. The forwarder
		// is only marked paused, not unregistered.
		MyApplication.sInstance.imManager.messageSender.videoCallOutObserver=null;
		Analytics.getInstance(this).removeListener(observer);
		if (forwarder != null) {
			forwarder.paused = true;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reattached before super.onResume. The forwarder is still null here if initView has not
		// yet created it.
		MyApplication.sInstance.imManager.messageSender.videoCallOutObserver=evlistener;
		Analytics.getInstance(this).addListener(observer);

		if (forwarder != null) {
			forwarder.paused = false;
		}
		super.onResume();
	}

	@Override
	public void initData() {
		friendUid = getIntent().getStringExtra("__friendUIDForInit__");
	}

	@Override
	public void initListeners() {
		// 点击“结束按钮”
		endButton.setOnClickListener(new DispatchClickListener(this, 16));
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.video_call_out_activity_v9);
		WindowHelper.setTransparent(getWindow());

		final View root = findViewById(android.R.id.content);
		LocaleStrings.translateView(this, root);

		setTitle(LocaleStrings.translate(this, "video_call_out_inviting"));
		nickNameView = (TextView) findViewById(R.id.video_call_out_friendNickNameView);
		hintView = (TextView) findViewById(R.id.video_call_out_hintView);
		endButton = findViewById(R.id.video_call_out_endBtn);
		avatarView = (ImageView)findViewById(R.id.voipcall_avatarView);
		ImageView voipBlurBackground = (ImageView) findViewById(R.id.voip_blur_background);
		final UserEntity userdto = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
		if(userdto!= null) {
			nickNameView.setText(userdto.getNickname());
		}
		WindowHelper.loadAvatar(this,userdto,userdto == null ? null : userdto.getUser_uid(),avatarView,voipBlurBackground);

		// Created and registered here, and unregistered in releaseResources.
		forwarder = new ReceiveEventForwarder();
		P2PCallManager.getInstance(this);
		P2PController.getInstance().registryRequestEventListener(forwarder);

		// 振铃
		if (LoginInfoStore.getBoolean(this, "__app_m_t__")) {
			// Plays only when the stored flag is true, and loops until releaseResources stops and
			// releases it.
			ringPlayer = CallbackDispatcher.getInstance(this).createPlayer(R.raw.audio_calling);
			ringPlayer.setLooping(true);
			ringPlayer.start();
		}

		new OfflineDataTask(this, 5).execute();

		this.autoLoad = false;
	}

	@Override
	public void onDataLoaded(Object isDataLoadSuccess) {
	}

	@Override
	public DataFromServer requestData(String... conditions) {
		return null;
	}
}
