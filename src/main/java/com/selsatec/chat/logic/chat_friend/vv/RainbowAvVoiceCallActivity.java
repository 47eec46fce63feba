/*
 * Runs a one-to-one voice call screen on the P2P SDK. initData reads and checks the peer from the
 * intent. initView picks a voice provider, new or reused, and shows the call dialog. initListeners
 * either takes over a minimized call that shares the provider or sends a request action and
 * registers for SDK events, which onReceiveEvent forwards to the main-thread handler. The static
 * activeInstance holds a call minimized into FloatingCallWindow, and releaseResources is the
 * guarded teardown that stops the service, unregisters listeners, releases the provider and clears
 * global references.
 */
package com.selsatec.chat.logic.chat_friend.vv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.framework.dto.DataFromServer;
import com.vc.core.P2PController;
import com.vc.core.VcController;
import com.vc.sdk.AccountManager;
import com.vc.sdk.iface.IReceiveEventListener;
import com.vc.sdk.util.NetworkUtil;

import life.dp.app.R;

import unnamed.ActivityListener;
import unnamed.ActivityPresenter;
import unnamed.Analytics;
import unnamed.CallDurationTimer;
import unnamed.CallEndAction;
import unnamed.CallStateListener;
import unnamed.ChatClient;
import unnamed.FloatingCallWindow;
import unnamed.LocaleStrings;
import unnamed.LogUtils;
import unnamed.P2PCallManager;
import unnamed.PermissionAction;
import unnamed.PermissionDialog;
import unnamed.TaskRunnable7;
import unnamed.TypedMessageHandler;
import unnamed.WindowHelper;

public class RainbowAvVoiceCallActivity extends DataLoadableActivity implements IReceiveEventListener, CallStateListener {
	private static final String TAG = "RainbowAV_RAVVoice";
	
	// 通话时长显示文本
	public String durationText = "00:00";
	public int talkSeconds = 0;		// 累计通话时长
	/**
	 * Static, so it outlives the finished activity; releaseResources clears it, and so does a new
	 * instance that takes over the call.
	 */
	public static RainbowAvVoiceCallActivity activeInstance;		// 当前最小化到悬浮窗的活跃实例
	public boolean minimized = false;		// 已被最小化到悬浮窗
	public boolean connected = false;		// 已接通

	// 资源已释放，防止重复释放
	public boolean released = false;
	public boolean hasStarted = false;

	public String peerUid;
	public String nickname;
	public long peerAccount;
	public boolean isReceiving;

	public ActivityPresenter voiceProvider;
	public P2PController p2pController;
	public PermissionDialog callDialog;
	public int retryCount = 0;
	// 音频引擎是否已启动（audioStart 非幂等，不可重复调用）
	public boolean audioRunning = false;
	public boolean foregroundServiceStarted = false;	// 本实例是否启动了前台服务

	/**
	 * Bound to the main looper, so SDK events that onReceiveEvent receives on any thread are
	 * handled on the UI thread.
	 */
	public final TypedMessageHandler handler = new TypedMessageHandler(this, Looper.getMainLooper(), 10);
	public final ActivityListener stateListener = new ActivityListener(this, 0);
	public final TaskRunnable7 timeoutRunnable = new TaskRunnable7(this, 22);

	public CallDurationTimer audioController;

	/** 启动音频引擎（已在运行则直接视为成功），首次成功时开启前台服务。 */
	public static boolean tryStartAudio(RainbowAvVoiceCallActivity activity) {
		if (activity.audioRunning) {
			Log.i(TAG, "【WP7】音频引擎已在运行，跳过重复 audioStart（非幂等，二次调用必失败）");
			return true;
		}
		ActivityPresenter provider = activity.voiceProvider;
		boolean started;
		if (provider != null && provider.startAudio()) {
			started = true;
		} else {
			started = false;
		}
		if (started) {
			activity.audioRunning = true;
			// The foreground service is started at most once per instance; releaseResources stops
			// it only when this flag is set.
			if (!activity.foregroundServiceStarted) {
				VoipCallForegroundService.start(activity, false);
				activity.foregroundServiceStarted = true;
			}
		}
		return started;
	}

	public static Intent createIntent(Context context, String toUid, String toUserNickName, boolean isReceive) {
		Intent intent = new Intent(context, RainbowAvVoiceCallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("peer_uid", toUid);
		// A null nickname is stored as "", which initData treats as missing and replaces with a
		// looked-up display name.
		intent.putExtra("nickname", toUserNickName == null ? "" : toUserNickName);
		intent.putExtra("receive", isReceive);
		return intent;
	}

	@Override
	public boolean isInCall() {
		return connected;
	}

	@Override
	public void onCallEnded() {
		// A callback before the call is connected is ignored, so a screen that is still connecting
		// stays open.
		if (!connected) {
			return;
		}
		releaseResources(false);
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void setTransparentStatusBar() {
		WindowHelper.setTransparent(getWindow());
	}

	@Override
	public void setStatusBarStyle() {
		WindowHelper.setTransparent(getWindow());
	}

	/** 按返回键时最小化到悬浮窗，而不是结束通话。 */
	@Override
	public void onBackPressed() {
		minimizeCall();
	}

	/** 当前通话最小化到悬浮窗：关闭 Activity 但不释放底层通话资源，由 FloatingCallWindow 接管。 */
	public void minimizeCall() {
		// The guard stops a second back press from showing the floating window twice, and skips
		// activities that have no peer or are already closing.
		if (minimized || peerUid == null || isFinishing()) {
			return;
		}
		// activeInstance is set before finish so that onDestroy sees this instance as minimized
		// and keeps the call alive.
		activeInstance = this;
		minimized = true;
		final String capturedUid = peerUid;
		// The values are copied into locals so CallEndAction can use them after this activity has
		// finished.
		final String capturedNick = nickname == null ? "" : nickname;
		final boolean capturedRecv = isReceiving;
		dismissDialog();
		FloatingCallWindow.INSTANCE.show(this, capturedUid, durationText,
				new CallEndAction(this, capturedUid, capturedNick, capturedRecv));
		finish();
	}

	public void dismissDialog() {
		if (callDialog != null && callDialog.isShowing()) {
			try {
				callDialog.dismiss();
			} catch (Exception e) {
				Log.w(TAG, "dismiss 语音接通页失败", e);
			}
		}
		callDialog = null;
	}

	/**
	 * 释放语音通话资源.
	 * @param sendAction 是否向对方下发 P2P closeAction
	 */
	public void releaseResources(boolean sendAction) {
		// The flag makes teardown run once only; a takeover also sets it on the old instance so it
		// never releases the shared provider.
		if (released) {
			return;
		}
		released = true;

		if (foregroundServiceStarted) {
			foregroundServiceStarted = false;
			VoipCallForegroundService.stop(this, false);
		}
		Log.i(TAG, "释放 RainbowAV 语音通话资源, needSendCloseAction=" + sendAction);
		Analytics.getInstance(this).log("rainbowav voice released");
		Analytics.getInstance(this).removeListener(stateListener);

		// Passing null removes every pending message and runnable, including timeoutRunnable, so
		// none of them run after teardown.
		handler.removeCallbacksAndMessages(null);
		dismissDialog();

		if (p2pController != null) {
			try {
				p2pController.unRegistryRequestEventListener(this);
			} catch (Exception e) {
				Log.w(TAG, "注销语音通话事件监听失败", e);
			}
			// closeAction is sent only when sendAction is true; every call in this class passes
			// false.
			if (sendAction) {
				try {
					p2pController.closeAction(AccountManager.myAccount, peerAccount, 1);
				} catch (Exception e) {
					LogUtils.warnWithMessage(e, new StringBuilder("发送语音 SDK closeAction 失败: "), TAG, e);
				}
			}
		}

		if (voiceProvider != null) {
			try {
				voiceProvider.release();
			} catch (Throwable e) {
				Log.e(TAG, "VoiceAloneProvider.release 失败", e);
			}
		}

		connected = false;
		// 清除悬浮窗最小化引用
		if (activeInstance == this) {
			activeInstance = null;
		}
		FloatingCallWindow.INSTANCE.resetState();

		// 清除全局的当前语音通话引用
		try {
			ChatClient imManager = MyApplication.sInstance.imManager;
			// The same check protects the global call reference from being cleared by an instance
			// that no longer owns it.
			if (imManager.lock == this) {
				imManager.lock = null;
			}
		} catch (Exception e) {
			Log.w(TAG, "清除全局语音通话引用失败", e);
		}
		if (audioController != null) {
			audioController.stop();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy begin");
		// 最小化到悬浮窗时不释放底层通话资源
		if (activeInstance == this) {
			super.onDestroy();
			Log.d(TAG, "onDestroy end (minimized)");
			return;
		}
		Analytics.getInstance(this.getApplicationContext()).removeListener(stateListener);
		if (!released) {
			releaseResources(false);
		}
		super.onDestroy();
		Log.d(TAG, "onDestroy end");
	}

	@Override
	public void onPause() {
		super.onPause();
		// minimizeCall sets minimized before finish triggers onPause, so a minimized instance
		// keeps its state listener registered.
		if (!minimized) {
			Analytics.getInstance(this).removeListener(stateListener);
		}
	}

	@Override
	public void onReceiveEvent(int eventCode, long fromAccount, byte[] dataPackage) {
		// The event code becomes the message's what field; the account and payload are copied into
		// a Bundle for the handler.
		Message message = Message.obtain(handler, eventCode);
		Bundle bundle = new Bundle();
		bundle.putLong("fromAccount", fromAccount);
		bundle.putByteArray("detail", dataPackage);
		message.setData(bundle);
		message.sendToTarget();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 非最小化实例回到前台时隐藏悬浮窗
		if (activeInstance != this) {
			FloatingCallWindow floatingWindow = FloatingCallWindow.INSTANCE;
			floatingWindow.visible = false;
			floatingWindow.removeWindow();
			floatingWindow.activityRef = null;
		}
		Analytics.getInstance(this).addListener(stateListener);
	}

	@Override
	public void initData() {
		peerUid = getIntent().getStringExtra("peer_uid");
		nickname = getIntent().getStringExtra("nickname");
		// When the extra is missing, the call defaults to the receiving side.
		isReceiving = getIntent().getBooleanExtra("receive", true);
		if (peerUid == null || peerUid.length() == 0) {
			Log.e(TAG, "peerUid 缺失，关闭语音通话页");
			finish();
			return;
		}
		try {
			// The uid must be numeric, for example "10086" gives 10086L; a non-numeric uid throws
			// and closes the screen.
			peerAccount = Long.parseLong(peerUid);
		} catch (Exception e) {
			Log.e(TAG, "peerUid 非法: " + peerUid, e);
			finish();
			return;
		}
		if (nickname == null || nickname.length() == 0) {
			try {
				// If the friend lookup throws, the raw uid is shown as the name.
				nickname = WindowHelper.getDisplayName(MyApplication.sInstance.imManager.heartbeatManager.getFriend(peerUid), peerUid);
			} catch (Exception e) {
				nickname = peerUid;
			}
		}
		Log.d(TAG, "@@@ myAccount=" + AccountManager.myAccount + ",toAccount=" + peerAccount + ",mReceive=" + isReceiving + "(voice-switch)");
	}

	@Override
	public void initListeners() {
		// 已有共享同一语音提供者的最小化通话时，由本实例接管该通话
		if (activeInstance != null
				&& activeInstance != this
				&& voiceProvider != null
				&& voiceProvider == activeInstance.voiceProvider) {
			RainbowAvVoiceCallActivity prev = activeInstance;
			activeInstance = null;
			prev.minimized = false;
			Analytics.getInstance(this).removeListener(prev.stateListener);
			// The call time carries over: with prev.talkSeconds = 30 and centiseconds = 12,
			// talkSeconds becomes 42, and the old timer is stopped before the new one starts
			// below.
			talkSeconds = prev.talkSeconds;
			if (prev.audioController != null) {
				talkSeconds = prev.talkSeconds + prev.audioController.centiseconds;
				prev.audioController.stop();
			}
			connected = prev.connected;
			audioRunning = prev.audioRunning;
			// 旧实例不再持有共享资源，避免其销毁时释放
			prev.released = true;
			prev.foregroundServiceStarted = false;
			prev.voiceProvider = null;
			if (p2pController != null) {
				try { p2pController.unRegistryRequestEventListener(prev); } catch (Exception e) { Log.w(TAG, "移交语音事件监听失败", e); }
				p2pController.registryRequestEventListener(this);
			}
			// An already running service is kept; otherwise this instance starts one and owns it.
			foregroundServiceStarted = VoipCallForegroundService.isActive();
			if (!foregroundServiceStarted) {
				VoipCallForegroundService.start(this, false);
				foregroundServiceStarted = true;
			}
			try { MyApplication.sInstance.imManager.lock = this; } catch (Exception e) { Log.w(TAG, "恢复全局语音通话引用失败", e); }
			if (audioController != null) {
				audioController.start();
			}
			return;
		}
		if (voiceProvider == null || p2pController == null) {
			Log.e(TAG, "voiceProvider/p2pController 未就绪，关闭");
			finish();
			return;
		}
		voiceProvider.prepare();
		int result;
		// Both sides send the same requestAction. The receiving side registers for events right
		// away and posts timeoutRunnable after 1500 ms. The calling side turns on mic and sound,
		// and registers only after the request succeeds.
		if (isReceiving) {
			result = p2pController.requestAction(AccountManager.myAccount, peerAccount, NetworkUtil.getApn(this), 1);
			if (result == 0) {
				p2pController.registryRequestEventListener(this);
				retryCount = 0;
				handler.postDelayed(timeoutRunnable, 1500);
			}
		} else {
			result = p2pController.requestAction(AccountManager.myAccount, peerAccount, NetworkUtil.getApn(this), 1);
			// 打开麦克风与扬声器
			VcController vcController = (VcController) voiceProvider.controller;
			if (vcController != null) {
				vcController.mMicphone = true;
				vcController.mSound = true;
			}
		}
		// On a non-zero result, connected stays false, so onCallEnded ignores any later end event
		// for this screen.
		if (result != 0) {
			Toast.makeText(this, LocaleStrings.formatText(this, "voip_request_receive_failed_format", String.valueOf(result)), Toast.LENGTH_LONG).show();
			Log.e(TAG, "voice-switch action fail, result=" + result);
			P2PCallManager.safeCancelOutgoing(this, peerAccount, 1, "voice-switch-action-failed");
			voiceProvider.release();
			finish();
			return;
		}
		if (!isReceiving) {
			p2pController.registryRequestEventListener(this);
		}
		// The call counts as connected as soon as the request succeeds, and the duration timer
		// starts at that point.
		connected = true;
		MyApplication.sInstance.imManager.lock = this;
		audioController.start();
	}

	@Override
	public DataFromServer requestData(String... params) {
		// This screen has no server data: requestData returns null and onDataLoaded does nothing.
		return null;
	}

	@Override
	public void onDataLoaded(Object jsonObj) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.rainbow_av_voice_call_activity);
		WindowHelper.setTransparent(getWindow());
		LocaleStrings.translateView(this, findViewById(android.R.id.content));

		// 与最小化中的通话为同一对方时复用其语音提供者，否则新建
		if (activeInstance != null && peerUid != null && peerUid.equals(activeInstance.peerUid) && activeInstance.voiceProvider != null) {
			voiceProvider = activeInstance.voiceProvider;
		} else {
			voiceProvider = new ActivityPresenter(this);
		}
		P2PCallManager.getInstance(this);
		p2pController = P2PController.getInstance();
		audioController = new CallDurationTimer(this, 0);

		if (!isFinishing()) {
			if (callDialog == null || !callDialog.isShowing()) {
				callDialog = new PermissionDialog(this, peerUid, new PermissionAction(this, 0), new PermissionAction(this, 1), new PermissionAction(this, 2), new PermissionAction(this, 3), voiceProvider != null && voiceProvider.mode);
				callDialog.show();
				callDialog.setDurationText(durationText);
				// The speaker state shown in the dialog follows voiceProvider.mode, and is false
				// when there is no provider.
				callDialog.setSpeakerOn(voiceProvider != null && voiceProvider.mode);
			} else {
				callDialog.setDurationText(durationText);
				callDialog.setSpeakerOn(voiceProvider != null && voiceProvider.mode);
			}
		}
		autoLoad = false;
	}
}
