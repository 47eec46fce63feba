/*
 * A Handler whose behaviour is fixed by an immutable type code chosen at construction, with target
 * holding the object that code dispatches to. sendMessageAtTime stamps the caller's uid and pid
 * into the message bundle, but only for type 8. handleMessage casts target to the class its type
 * expects, then maps msg.what codes to upload-listener callbacks or to call-screen actions. The
 * constructor's target and type must agree, or the cast fails when a message is handled.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.media.MediaBrowserServiceCompat;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.common.collect.ImmutableList;
import com.vc.core.VcController;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 统一的 Handler，通过 type 字段区分不同用途。
 */
public final class TypedMessageHandler extends Handler {

	/**
	 * Drives both the stamping in sendMessageAtTime and the branch in handleMessage. Values 0, 3,
	 * 4, 10, 12 and 13 dispatch messages, and any other value delivers messages that handleMessage
	 * ignores.
	 */
	public final int type;
	/**
	 * Public and mutable, so it can be replaced later, but it must still match type. For type 0 it
	 * must be a SoftReference.
	 */
	public Object target;

	/**
	 * Uses type 8 with a null target: messages get the caller stamp, but handleMessage has no
	 * branch for them. Posted Runnables still run, because Handler runs a message's callback
	 * instead of handleMessage.
	 */
	public TypedMessageHandler() {
		// The no-looper super constructor binds to the current thread's Looper and throws if that
		// thread has none.
		super();
		type = 8;
	}

	public TypedMessageHandler(Object target, int type) {
		super();
		this.type = type;
		this.target = target;
	}

	/**
	 * Passing a Looper lets the handler run on a thread other than the one that creates it.
	 */
	public TypedMessageHandler(Object target, android.os.Looper looper, int type) {
		super(looper);
		this.type = type;
		this.target = target;
	}

	/**
	 * The SoftReference lets the fragment be reclaimed while messages are still queued, so
	 * handleMessage must handle a cleared reference.
	 */
	public TypedMessageHandler(BaseFragment fragment) {
		super();
		type = 0;
		target = new SoftReference<>(fragment);
	}


	/**
	 * Runs r right away when called on this handler's thread, otherwise posts it.
	 *
	 * @param r
	 */
	public void runOnHandlerThread(Runnable r) {
		// Running inline skips the queue, so r runs before messages already queued. post appends r
		// after them.
		if (Thread.currentThread() == getLooper().getThread()) {
			// Already on the handler thread: run the runnable synchronously.
			r.run();
		} else {
			post(r);
		}
	}

	/**
	 * Handler's sendMessage, sendMessageDelayed and post all end here, so the stamp reaches
	 * messages sent through any of them.
	 */
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		switch (type) {
			// 记录调用方的 uid/pid
			case 8:
				// getData creates an empty Bundle if the message has none, so data is never null.
				Bundle data = msg.getData();
				// Sets the class loader so Parcelable values from the media compat library can be
				// unparcelled later.
				data.setClassLoader(MediaBrowserCompat.class.getClassLoader());
				data.putInt("data_calling_uid", Binder.getCallingUid());
				// Outside a binder call, Binder returns this process's own uid and pid.
				int pid = Binder.getCallingPid();

				// Only a positive pid overwrites the stored one. Otherwise an existing value is
				// kept, or -1 is stored. For example, pid 0 with a stored 1234 keeps 1234, and pid
				// 0 with nothing stored writes -1.
				if (pid > 0) {
					data.putInt("data_calling_pid", pid);
				} else if (!data.containsKey("data_calling_pid")) {
					data.putInt("data_calling_pid", -1);
				}

				return super.sendMessageAtTime(msg, uptimeMillis);
			default:
				return super.sendMessageAtTime(msg, uptimeMillis);
		}
	}

	/**
	 * 按 type 把消息分发给对应的目标对象处理。
	 */
	@Override
	public final void handleMessage(Message msg) {

		switch (type) {
			case 0: {
				// Returns null once the fragment has been reclaimed, and the null check below then
				// skips the work.
				BaseFragment _fragment = ((SoftReference<BaseFragment>) target).get();
				if (msg.what == 233864 && _fragment != null) {
					_fragment.getActivity().getClass();
				}
				break;
			}
			case 3: {
				// The listener reads the task's fields when the message is handled, not when it
				// was sent. what -1 is an error, 1 is progress, 2 is pause and 3 is success; other
				// codes are dropped.
				ChunkedUploadTask chunkHandler = (ChunkedUploadTask) target;
				int whatType = msg.what;
				// arg1 carries the progress value and is only used for what 1.
				int progressValue = msg.arg1;

				switch (whatType) {
					case -1:
						chunkHandler.listener.onError(chunkHandler.errorCode, chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
						break;
					case 1:
						chunkHandler.listener.onUploading(progressValue, chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
						break;
					case 2:
						chunkHandler.listener.onPause(chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName);
						break;
					case 3:
						chunkHandler.listener.onUploadSuccess(chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
				}
				break;
			}
			case 4: {
				VideoChatMessageListener videoHandler = (VideoChatMessageListener) target;
				Bundle messageData = msg.getData();
				// 指令发送者的id
				long fromId = messageData.getLong("fromAccount", 0);

				// what 1 is a video-call acceptance and what 2 is a voice-call acceptance. Each is
				// ignored while the matching incoming-call screen owns the call.
				switch (msg.what) {

					case 1:
						System.out.println("NTMD:2\u540c\u610f\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
						Log.d("to0", "《VV》《VEDEO》收到来自" + fromId + "的实时视频聊天\"同意\"指令。。。");

						// 被叫响铃中的请求交给 VideoCallComeActivity 处理
						if (VideoCallComeActivity.isForeground) {
							Log.d("to0", "《VV》《VEDEO》视频被叫响铃中，忽略 P2P REQUEST（由 VideoCallComeActivity 接听流程处理）");
						} else {
							if (fromId != 0) {
								videoHandler.notifyVideoChatRequest(String.valueOf(fromId));
							} else {
								Log.e("to0", "《VV》《VEDEO》收到来自" + fromId + "的实时视频聊天\"同意\"指令，可是fromAccount=0！");
							}
						}
						break;
					case 2:
						Log.d("to0", "《VV》《VOICE》收到来自" + fromId + "的实时语音聊天\"同意\"指令。。。");

						// 被叫响铃/接听中的请求交给 VoiceCallComeDialog 处理
						if (VoiceCallIncomingDialog.isShowing) {
							Log.d("to0", "《VV》《VOICE》被叫响铃/接听中，忽略 P2P REQUEST（由 VoiceCallComeDialog 处理）");
						} else {
							if (fromId != 0) {
								String uid = String.valueOf(fromId);

								if (uid != null) {
									java.util.Observer modifier = videoHandler.eventHandler;

									if (modifier != null) {
										// Notifies the observer with argument 1. A null observer
										// is only logged, so the voice call does not start.
										modifier.update(null, 1);
									} else {
										DebugLogger.log("收到了来自", uid, "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!", "to0");
									}
								}
							} else {
								Log.e("to0", "《VV》《VOICE》收到来自" + fromId + "的实时语音聊天\"同意\"指令，可是fromAccount=0！");
							}
						}
				}
				break;
			}
			case 10: {
				RainbowAvVoiceCallActivity voiceContext = (RainbowAvVoiceCallActivity) target;
				// Checked before any what code, so delayed messages that arrive after release are
				// dropped.
				if (voiceContext.released) {
					Log.w("RainbowAV_RAVVoice", "语音资源已释放，忽略延迟事件: " + msg.what);
					break;
				}
				// 指令发送者的id
				Bundle _data = msg.getData();
				long fromAId = _data.getLong("fromAccount", 0);

				switch (msg.what) {
					case -2:
						Log.d("RainbowAV_RAVVoice", "【VV】与对方连接建立失败，通话结束...");
						// The isFinishing guard avoids calling finish on an activity that is
						// already finishing.
						if (!voiceContext.isFinishing()) {
							voiceContext.finish();
						}
						break;
					case 11:
						Log.d("RainbowAV_RAVVoice", fromAId + "拒绝了语音请求！");
						voiceContext.finish();
						break;
					case 18:
						Log.d("RainbowAV_RAVVoice", fromAId + "关闭了语音通话！");
						// Resources are released with false before the activity is finished.
						voiceContext.releaseResources(false);
						if (!voiceContext.isFinishing()) {
							voiceContext.finish();
						}
						break;
					case 29:
						Log.d("RainbowAV_RAVVoice", fromAId + "已切换到语音通话！");
						break;
					case 8: {
						RainbowAvVoiceCallActivity.tryStartAudio(voiceContext);
						Analytics.getInstance(voiceContext).log("accept audio event");
						// Only when a controller exists, clears its mMicphone and mSound flags
						// after audio is started.
						VcController controller = (VcController) voiceContext.voiceProvider.controller;
						if (controller != null) {
							controller.mMicphone = false;
							controller.mSound = false;
						}
						Log.d("RainbowAV_RAVVoice", "DEBUG：" + fromAId + "接受了请求，语音通话中...");
						break;
					}
				}
				break;
			}
			case 12: {
				RealTimeVoiceWrapper voiceCallHandler = (RealTimeVoiceWrapper) target;
				// The activity supplies the application context for the friend lookup and for
				// toasts.
				DataLoadableActivity activity = (DataLoadableActivity) voiceCallHandler.activity;

				Log.d("pa5", "handler.handleMessage|current thread=" + Thread.currentThread());
				// 指令发送者的id
				Bundle data = msg.getData();
				long fromAccount = data.getLong("fromAccount", 0);

				switch (msg.what) {
					case 18: {
						String format = "voip_has_been_end_format";
						// If the friend is unknown, user is null and the toast is formatted with
						// an empty string instead of a nickname.
						UserEntity user = ((MyApplication) activity.getApplicationContext()
								).imManager.heartbeatManager.getFriend("" + fromAccount);
						ImageUtils.showToast(activity, LocaleStrings.formatText(activity, format, (user != null ? user
								.getNickname() + " " : "")), Toast.LENGTH_SHORT, WidgetUtils.ToastType.INFO);

						voiceCallHandler.stop(false);
						break;
					}
					case -2:
						Log.d("pa5", "DEBUG: 与对方p2p连接失败!");
						break;
					case 29:
						Log.d("pa5", fromAccount + "已切换到语音通话！");
						break;
					case 20:
						Log.d("pa5", "Promt: P2P is ok, enjoy it.");
						break;
					case 8: {
						// Short-circuit: startAudio runs only if audio has not started yet. If
						// both are false, the user is warned, the call is closed with a reason tag
						// and the wrapper is stopped.
						if (!(voiceCallHandler.isAudioStarted() || voiceCallHandler.startAudio())) {
							ImageUtils.showToast(activity, LocaleStrings.translate(activity, "voip_audio_start_failed"), Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
							P2PCallManager.safeCloseCall(activity, voiceCallHandler.remoteAccount,
									voiceCallHandler.chatType, "voice-out-audio-start-failed");
							voiceCallHandler.stop(false);
						} else {
							// 接通后才启动前台服务
							if (!voiceCallHandler.foregroundStarted && activity != null) {
								VoipCallForegroundService.start(activity, false);
								voiceCallHandler.foregroundStarted = true;
							}
							// The permission dialog is told about the connection only while it is
							// showing.
							if (voiceCallHandler.permissionDialog != null && voiceCallHandler.permissionDialog.isShowing()) {
								voiceCallHandler.permissionDialog.onCallConnected(voiceCallHandler.chatType);
							}
							VcController controller = (VcController) voiceCallHandler.controller;
							controller.mMicphone = false;
							controller.mSound = false;
							Log.d("pa5", "DEBUG：" + fromAccount + "接受了请求，语音通话中...");
						}
						break;
					}
				}
				break;
			}
			case 13: {
				boolean active = VideoActivityNew.sActive;
				Log.d("VideoActivityNew", "handler.handleMessage|current thread=" + Thread.currentThread());
				VideoActivityNew activity_ = (VideoActivityNew) target;
				// The same release guard as type 10, so late events do not touch a torn-down
				// activity.
				if (activity_.released) {
					Log.w("VideoActivityNew", "视频通话资源已释放，忽略延迟事件: " + msg.what);
					break;
				}
				// 指令发送者的id
				Bundle _data1 = msg.getData();
				long fromAId1 = _data1.getLong("fromAccount", 0);

				switch (msg.what) {
					case -2:
						Log.d("VideoActivityNew", "【VV】与对方连接建立失败，通话结束...");
						// what -2, 18 and 15 are passed to onRemoteEvent with their code, while
						// rejections (10, 11) finish the activity directly.
						VideoActivityNew.onRemoteEvent(activity_, fromAId1, -2);
						break;
					case 10:
						Log.d("VideoActivityNew", fromAId1 + "拒绝了视频请求！");
						activity_.finish();
						break;
					case 11:
						Log.d("VideoActivityNew", fromAId1 + "拒绝了语音请求！");
						activity_.finish();
						break;
					case 18:
						Log.d("VideoActivityNew", fromAId1 + "关闭了语音通话！");
						VideoActivityNew.onRemoteEvent(activity_, fromAId1, 18);
						break;

					case 13:
						Log.d("VideoActivityNew", fromAId1 + "暂停了视频！");
						break;
					case 14:
						Log.d("VideoActivityNew", fromAId1 + "已继续视频！");
						break;
					case 15:
						Log.d("VideoActivityNew", fromAId1 + "关闭了视频通话！");
						VideoActivityNew.onRemoteEvent(activity_, fromAId1, 15);
						break;
					case 29:
						Log.d("VideoActivityNew", fromAId1 + "已切换到语音通话！");
						break;
					case 30:
						Log.d("VideoActivityNew", fromAId1 + "已切换到视频通话！");
						break;
					case 8:
						activity_.startAudioOnce();
						Analytics.getInstance(activity_).log("accept audio event");
						VideoActivityNew.controllerOf(activity_).mMicphone = false;
						VideoActivityNew.currentController(activity_).mSound = false;
						break;
					case 7:
						// Audio starts for what 7 only when an active controller exists. Otherwise
						// the event is only logged as an error.
						if (VideoActivityNew.activeController(activity_) != null) {
							activity_.startAudioOnce();
							Analytics.getInstance(activity_).log("accept video event");
							VideoActivityNew.videoController(activity_).mMicphone = false;
							VideoActivityNew.callController(activity_).mSound = false;
						} else {
							Log.e("VideoActivityNew", "》myController为Null？？");
						}
						break;
				}
				break;
			}
		}
	}
}
