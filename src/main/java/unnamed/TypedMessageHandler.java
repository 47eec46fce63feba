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
import com.selsatec.android.widget.PaginationView;
import com.selsatec.android.widget.WidgetUtils$ToastType;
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
	 * Fixed at construction. It picks the branch in handleMessage and the class that target is
	 * cast to, so a target that does not match its type throws ClassCastException on the first
	 * message.
	 */
	public final int type;
	public Object target;

	/**
	 * With type 8 and no target, handleMessage drops every queued message and callback until
	 * target is set.
	 */
	public TypedMessageHandler() {
		super();
		type = 8;
	}

	public TypedMessageHandler(Object target, int type) {
		super();
		this.type = type;
		this.target = target;
	}

	public TypedMessageHandler(Object target, android.os.Looper looper, int type) {
		super(looper);
		this.type = type;
		this.target = target;
	}

	public TypedMessageHandler(BaseFragment fragment) {
		super();
		type = 0;
		// Held through a SoftReference so this handler does not keep the fragment strongly
		// reachable; case 0 must handle get() returning null.
		target = new SoftReference<>(fragment);
	}

	private void handleServerResponse(Message msg) {
		switch (msg.what) {
			case 2:
				// The leading "?" turns the raw response into a query string, so Uri can read its
				// name=value pairs.
				StringBuilder sb = new StringBuilder()
						.append("?").append((String) msg.obj);
				Uri uri = Uri.parse(sb.toString());
				String ack = null;

				try {
					ack = uri.getQueryParameter("responseEnvelope.ack");
				} catch (UnsupportedOperationException e) {
					// A response that cannot be read as parameters counts as no acknowledgement
					// and leaves the pending state unchanged.
					ack = null;
				}

				if ("Success".equals(ack)) {
					// Removals go to a copy while the original map is iterated, which avoids
					// ConcurrentModificationException. An entry is dropped only when the server
					// holds the same key with an equal value; every other entry stays pending.
					Map<String, String> successfulParams = new HashMap<>(((UpdateScheduler) target).pendingParams);

					for (Map.Entry<String, String> entry : ((UpdateScheduler) target).pendingParams
							.entrySet()) {
						boolean foundMatch = false;

						for (Map.Entry<String, String> serverEntry : ((UpdateScheduler) target).serverParams
								.entrySet()) {
							if (serverEntry.getKey().equals(entry.getKey())
									&& serverEntry.getValue().equals(entry.getValue())) {
								foundMatch = true;
							}
						}

						if (foundMatch) {
							successfulParams.remove(entry.getKey());
						}
					}

					((UpdateScheduler) target).pendingParams = successfulParams;
					((UpdateScheduler) target).previousPending = ((UpdateScheduler) target).currentPending;
					((UpdateScheduler) target).currentPending = null;
				}
				break;
			case 12:
				ConfigResponse response = (ConfigResponse) msg.obj;

				// A null config is ignored and keeps the current timer and intervals.
				if (response != null) {
					((UpdateScheduler) target).config = response;
					// The old Timer is cancelled before it is replaced, so only one schedule stays
					// live.
					if (((UpdateScheduler) target).timer != null) {
						((UpdateScheduler) target).timer.cancel();
					}

					((UpdateScheduler) target).timer = new Timer();
					// Missing keys read as 0. Values arrive in seconds and are kept in
					// milliseconds, e.g. 30 becomes 30000.
					long asyncUpdateIntervalSeconds = ((UpdateScheduler) target).config.json
							.optLong("async_update_time_interval", 0L);
					long forcedFullUpdateIntervalSeconds = ((UpdateScheduler) target).config.json
							.optLong("forced_full_update_time_interval", 0L);
					long compTimeoutSeconds = ((UpdateScheduler) target).config.json
							.optLong("comp_timeout", 0L);
					((UpdateScheduler) target).asyncUpdateIntervalMs = asyncUpdateIntervalSeconds * 1000;
					long forcedFullUpdateIntervalMs = forcedFullUpdateIntervalSeconds * 1000;
					((UpdateScheduler) target).compTimeoutMs = compTimeoutSeconds * 1000;

					// The forced interval is static and shared, so it is written under the
					// ConfigStore class lock.
					synchronized (ConfigStore.class) {
						ConfigStore.updateIntervalMs = forcedFullUpdateIntervalMs;
					}

					((UpdateScheduler) target).scheduleUpdate();
				}
				break;
		}
	}

	/**
	 * Runs r right away when called on this handler's thread, otherwise posts it.
	 *
	 * @param r
	 */
	public void runOnHandlerThread(Runnable r) {
		// On the looper thread r runs at once, ahead of any messages already queued. From any
		// other thread it is queued behind them.
		if (Thread.currentThread() == getLooper().getThread()) {
			// Already on the handler thread: run the runnable synchronously.
			r.run();
		} else {
			post(r);
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		switch (type) {
			// 记录调用方的 uid/pid
			case 8:
				// The Binder caller identity is only valid on the thread handling the incoming
				// call, so it is stamped into the message at send time for case 8 in handleMessage
				// to read.
				Bundle data = msg.getData();
				// The class loader lets the Bundle unparcel media library classes.
				data.setClassLoader(MediaBrowserCompat.class.getClassLoader());
				data.putInt("data_calling_uid", Binder.getCallingUid());
				int pid = Binder.getCallingPid();

				// A non-positive pid means none is known. A pid already in the Bundle is kept;
				// otherwise -1 is stored.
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
				BaseFragment _fragment = ((SoftReference<BaseFragment>) target).get();
				if (msg.what == 233864 && _fragment != null) {
					((BaseFragment) _fragment.host.owner).getClass();
				}
				break;
			}
			case 1: {
				MediaCodecAsyncAdapter mediaHandler = (MediaCodecAsyncAdapter) target;
				PendingBuffer mediaInput = null;

				switch (msg.what) {
					case 1: {
						mediaInput = (PendingBuffer) msg.obj;

						try {
							mediaHandler.codec.queueInputBuffer(mediaInput.index, 0, mediaInput.size, mediaInput.presentationTimeUs, mediaInput.flags);
						} catch (RuntimeException ex) {
							AtomicReference pending = mediaHandler.ignoreDequeue;
							// Records only the first failure. The loop ends once any error is
							// stored, so later errors are dropped and nothing is thrown on this
							// thread.
							while (!pending.compareAndSet(null, ex) && pending.get() == null) {
							}
						}
						break;
					}
					case 2: {
						mediaInput = (PendingBuffer) msg.obj;

						try {
							synchronized (MediaCodecAsyncAdapter.codecLock) {
								mediaHandler.codec.queueSecureInputBuffer(mediaInput.index, 0, mediaInput.cryptoInfo, mediaInput.presentationTimeUs, mediaInput.flags);
							}
						} catch (RuntimeException ex) {
							AtomicReference pending = mediaHandler.ignoreDequeue;
							while (!pending.compareAndSet(null, ex) && pending.get() == null) {
							}
						}
						break;
					}
					case 3:
						// Messages run in order, so this wakes the waiting thread only after every
						// earlier queued operation has been handled.
						mediaHandler.conditionVariable.open();
						break;
					case 4: {
						Bundle params = (Bundle) msg.obj;

						try {
							mediaHandler.codec.setParameters(params);
						} catch (RuntimeException ex) {
							AtomicReference pending = mediaHandler.ignoreDequeue;
							while (!pending.compareAndSet(null, ex) && pending.get() == null) {
							}
						}
						break;
					}
					// An unknown what is stored as the pending error instead of being thrown.
					default: {
						AtomicReference pending = mediaHandler.ignoreDequeue;
						IllegalStateException error = new IllegalStateException(String.valueOf(msg.what));
						while (!pending.compareAndSet(null, error) && pending.get() == null) {
						}
					}
				}

				// Buffers from cases 1 and 2 go back to the shared pool whether or not queueing
				// failed. The pool is guarded by its own monitor.
				if (mediaInput != null) {
					PendingBuffer recycleBuffer = mediaInput;
					ArrayDeque<PendingBuffer> bufferQueue = MediaCodecAsyncAdapter.pool;

					synchronized (bufferQueue) {
						bufferQueue.add(recycleBuffer);
					}
				}
				break;
			}
			case 2: {
				// 异步保存(下载)的进度与结果
				DownloadProgress musicHandler = (DownloadProgress) target;

				if (msg.obj == null) {
					// arg1 is multiplied by 1024 before dividing by totalSize. For example, arg1 =
					// 512 with totalSize = 1048576 gives 50.
					double progress = msg.arg1 * 1024;
					double progressPercent = progress * 1.0 / musicHandler.totalSize;
					progressPercent *= 100.0D;
					int currentProgress = (int) progressPercent;
					((ProgressDialog) musicHandler.dialog).setProgress(currentProgress);
				} else {
					Boolean success = (Boolean) msg.obj;
					Activity activity = (Activity) musicHandler.activity;
					String message = "出错：请检查sd卡";
					ImageUtils.showToast(activity, message, Toast.LENGTH_SHORT, WidgetUtils$ToastType.ERROR);
				}
				break;
			}
			case 3: {
				ChunkedUploadTask chunkHandler = (ChunkedUploadTask) target;
				int whatType = msg.what;
				int progressValue = msg.arg1;

				// -1 error, 1 progress with arg1, 2 start, 3 complete; any other what is ignored.
				switch (whatType) {
					case -1:
						chunkHandler.listener.onError(chunkHandler.errorCode, chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
						break;
					case 1:
						chunkHandler.listener.onProgress(progressValue, chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
						break;
					case 2:
						chunkHandler.listener.onStart(chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName);
						break;
					case 3:
						chunkHandler.listener.onComplete(chunkHandler.chunkIndex, chunkHandler.chunkCount, chunkHandler.fileName, chunkHandler.fileMd5, chunkHandler.filePath);
				}
				break;
			}
			case 4: {
				VideoChatMessageListener videoHandler = (VideoChatMessageListener) target;
				Bundle messageData = msg.getData();
				// 指令发送者的id
				long fromId = messageData.getLong("fromAccount", 0);

				switch (msg.what) {

					case 1:
						System.out.println("NTMD:2\u540c\u610f\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
						Log.d("to0", "《VV》《VEDEO》收到来自" + fromId + "的实时视频聊天\"同意\"指令。。。");

						// 被叫响铃中的请求交给 VideoCallComeActivity 处理
						if (VideoCallComeActivity.ringing) {
							Log.d("to0", "《VV》《VEDEO》视频被叫响铃中，忽略 P2P REQUEST（由 VideoCallComeActivity 接听流程处理）");
						} else {
							// A fromAccount of 0 means the Bundle had no sender id.
							if (fromId != 0) {
								videoHandler.startVideoCall(String.valueOf(fromId));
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
									CallObserver modifier = videoHandler.eventHandler;

									if (modifier != null) {
										modifier.update(null, 1);
									} else {
										StringBuilderHelper.log("收到了来自", uid, "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!", "to0");
									}
								}
							} else {
								Log.e("to0", "《VV》《VOICE》收到来自" + fromId + "的实时语音聊天\"同意\"指令，可是fromAccount=0！");
							}
						}
				}
				break;
			}
			case 5: {
				Pair<Object, Object> responseData
						= (Pair<Object, Object>) msg.obj;
				Object token = responseData.first;
				Object thriftPayload = responseData.second;

				int whatData = msg.what;

				switch (whatData) {
					case 1: {
						DataRequest staticRequest = (DataRequest) target;
						BroadcastRecord broadcastRequest
								= staticRequest.record;

						// Drops responses whose token is no longer the pending one. It also drops
						// them when the state is not 2 and the request is inactive.
						if (token != staticRequest.pendingRead
								|| staticRequest.state != 2
								&& !staticRequest.isActive()) {
							return;
						}

						// Cleared before processing so a repeated response with the same token is
						// discarded.
						staticRequest.pendingRead = null;
						if (thriftPayload instanceof Exception) {
							broadcastRequest.deliverError((Exception) thriftPayload, false);

						} else {
							try {
								staticRequest.cipher.setData((byte[]) thriftPayload);

							} catch (Exception cryptoError) {
								broadcastRequest.deliverError(cryptoError, true);
								return;
							}

							broadcastRequest.receivers = null;

							HashSet<DataRequest> requiredResources
									= (HashSet<DataRequest>) broadcastRequest.payload;
							// Copied before the set is cleared, so dispatch can add new entries
							// without disturbing this loop.
							ImmutableList<DataRequest> allRequests
									= ImmutableList.copyOf(requiredResources);
							requiredResources.clear();

							for (DataRequest singleRequest : allRequests) {
								if (singleRequest.isReady()) {
									singleRequest.dispatch(true);
								}
							}
						}
						break;
					}
					case 2: {
						DataRequest activeRequest
								= (DataRequest) target;

						// A stale token or an inactive request means the response is ignored.
						if (token != activeRequest.pendingToken
								|| !activeRequest.isActive()) {
							return;
						}

						activeRequest.pendingToken = null;
						// A payload that is an Exception or NoSuchMethodError fails with false. A
						// failure while decrypting or notifying fails with true.
						if (thriftPayload instanceof Exception || thriftPayload instanceof NoSuchMethodError) {
							activeRequest.fail(false, (Throwable) thriftPayload);

						} else {
							try {
								byte[] rawData = (byte[]) thriftPayload;
								byte[] cipher = activeRequest.cipher.decrypt(activeRequest.key, rawData);
								Set<ListenerNotifier> activeListeners;

								// Decrypted bytes replace data only when data is already non-null
								// and the result is non-empty.
								if (activeRequest.data != null && cipher != null && cipher.length != 0) {
									activeRequest.data = cipher;
								}

								// State 4 is set before listeners are notified; case 6 dispatches
								// only requests in state 4.
								activeRequest.state = 4;

								CountedItemList listenerCollection = activeRequest.listeners;

								// Only the set reference is read under the lock, and iteration
								// happens outside it.
								synchronized (listenerCollection.lock) {
									activeListeners = listenerCollection.set;
								}

								Iterator<ListenerNotifier> notifiers
										= activeListeners.iterator();

								while (notifiers.hasNext()) {
									notifiers.next().notifyFinished();
								}
							} catch (Exception | NoSuchMethodError passError) {
								activeRequest.fail(true, passError);
							}
						}
					}
				}
				break;
			}
			case 6: {
				byte[] key = (byte[]) msg.obj;

				if (key != null) {
					Iterator<DataRequest> iterator
							= ((ReleaseOwner) target).requests.iterator();

					// 刷新请求，直到找到与回传 key 匹配的那个
					while (iterator.hasNext()) {
						DataRequest request = (DataRequest) iterator.next();
						// Every request up to and including the matching key is refreshed; those
						// after it are not.
						request.refresh();

						if (Arrays.equals(request.key, key)) {
							int requestState = msg.what;
							// Only what 2 on a request in state 4 dispatches. Either way the
							// search stops at the first match.
							if (requestState != 2) {
								return;
							}

							if (request.state != 4) {
								return;
							}

							request.dispatch(false);
							return;
						}
					}
				}
				break;
			}
			case 7: {
				// 开始同步分发
				if (msg.what == 1) {
					LocalBroadcastHub broadcastManager
							= (LocalBroadcastHub) target;

					while (true) {
						int maxPendingRecords;
						BroadcastRecord[] pendingBroadcasts;
						int currentBrodcastIndex;

						// The batch is copied and cleared under the lock and delivered outside it.
						// Receivers can then queue new broadcasts, which the outer loop picks up
						// until the queue is empty.
						synchronized (broadcastManager.lock) {
							maxPendingRecords = broadcastManager.pending.size();

							// Returning here rather than breaking means super.handleMessage below
							// only runs for a what other than 1.
							if (maxPendingRecords <= 0) {
								return;
							}

							pendingBroadcasts = new BroadcastRecord[maxPendingRecords];
							broadcastManager.pending.toArray(pendingBroadcasts);
							broadcastManager.pending.clear();
							currentBrodcastIndex = 0;
						}

						while (currentBrodcastIndex < maxPendingRecords) {
							BroadcastRecord broadcastRecord
									= pendingBroadcasts[currentBrodcastIndex];
							int receiverCount = ((ArrayList<ReceiverRegistration>) broadcastRecord.receivers).size();

							for (int receiverIndex = 0; receiverIndex < receiverCount; ++receiverIndex) {
								ReceiverRegistration pk
										= (ReceiverRegistration) ((ArrayList<ReceiverRegistration>) broadcastRecord.receivers).get(receiverIndex);

								// Registrations marked dead are skipped.
								if (!pk.dead) {
									BroadcastReceiver receiver = pk.receiver;
									Context context = broadcastManager.context;

									receiver.onReceive(context, (Intent) broadcastRecord.payload);
								}
							}

							++currentBrodcastIndex;
						}
					}
				}

				// 默认，交给Handler的实现(Callback或handleMessage)
				super.handleMessage(msg);
				break;
			}
			case 8: {
				MediaBrowserServiceCompat service
						= (MediaBrowserServiceCompat) target;

				// A null target means the service is gone, so all pending work is removed instead
				// of handled.
				if (service == null) {
					// 去除所有消息
					removeCallbacksAndMessages(null);
				} else {
					MultiDispatcher dispatcher
							= service.b;
					Bundle extra = msg.getData();

					switch (msg.what) {

						case 1: {
							Bundle bundle = extra.getBundle("data_root_hints");

							MediaSessionCompat.ensureClassLoader(bundle);

							// 发起请求的客户端包名
							String packageName = extra.getString("data_package_name");

							// 取出连接请求的客户端pid
							int clientPID = extra.getInt("data_calling_pid");

							// 取出连接请求的客户端uid
							int clientUid = extra.getInt("data_calling_uid");

							// 发起连接请求的客户端Messenger对象
							ServiceHolder clientMessenger = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat backendService
									= (MediaBrowserServiceCompat) dispatcher.target;
							boolean isValidRequest = true;

							// The package must be one of those registered for the stamped uid. A
							// null package, or no match, reaches the IllegalArgumentException
							// below.
							if (packageName != null) {
								String[] packages
										= backendService.getPackageManager().getPackagesForUid(clientUid);

								int j = 0;
								int k = packages.length;

								// 包名必须属于该 uid
								while (j < k) {
									if (packages[j].equals(packageName)) {
										backendService.f.runOnHandlerThread(new BoundService(clientPID, clientUid, clientMessenger, bundle, packageName, dispatcher));

										isValidRequest = false;
										break;
									}

									++j;
								}
							}

							if (isValidRequest) {
								throw new IllegalArgumentException("Package/uid mismatch: uid=" + clientUid + " package=" + packageName);
							}
							break;
						}
						case 2: {
							ServiceHolder holder = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat serverVersion
									= (MediaBrowserServiceCompat) dispatcher.target;

							serverVersion.f.runOnHandlerThread(new DispatchRunnable6(dispatcher, 16, holder, false));
							break;
						}
						case 3: {
							Bundle request = extra.getBundle("data_options");

							MediaSessionCompat.ensureClassLoader(request);

							String name = extra.getString("data_media_item_id");

							IBinder binder = extra.getBinder("data_callback_token");

							// 发起连接请求的客户端Messenger对象
							ServiceHolder _46messenger = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat bindingService
									= (MediaBrowserServiceCompat) dispatcher.target;

							bindingService.f.runOnHandlerThread(new ItemRequest(dispatcher, _46messenger, name, binder, request, 0));
							break;
						}
						case 4: {
							String mediaId = extra.getString("data_media_item_id");
							IBinder callbackToken = extra.getBinder("data_callback_token");
							// 发起连接请求的客户端Messenger对象
							ServiceHolder remote = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat executor = (MediaBrowserServiceCompat) dispatcher.target;

							executor.f.runOnHandlerThread(new ItemFetchRequest(dispatcher, remote, mediaId, callbackToken, 4, false));
							break;
						}
						case 5: {
							String query = extra.getString("data_media_item_id");
							ResultReceiver resultReceiver
									= extra.getParcelable("data_result_receiver");

							ServiceHolder requester = new ServiceHolder(msg.replyTo);
							// An empty id or a missing ResultReceiver drops the request with no
							// reply; cases 8 and 9 apply the same rule.
							if (!TextUtils.isEmpty(query) && resultReceiver != null) {

								MediaBrowserServiceCompat searchService = (MediaBrowserServiceCompat) dispatcher.target;

								searchService.f.runOnHandlerThread(new SearchRequest(dispatcher, requester, query, resultReceiver));
								break;
							} else {
								break;
							}
						}
						case 6: {
							Bundle mBundle = extra.getBundle("data_root_hints");

							MediaSessionCompat.ensureClassLoader(mBundle);

							ServiceHolder sHolder = new ServiceHolder(msg.replyTo);

							String pName = extra.getString("data_package_name");
							int pid = extra.getInt("data_calling_pid");

							int uid = extra.getInt("data_calling_uid");

							RootHintsRequest rootBundleRequest
									= new RootHintsRequest(uid, pid, sHolder, mBundle, pName, dispatcher);

							MediaBrowserServiceCompat bundleService
									= (MediaBrowserServiceCompat) dispatcher.target;

							bundleService.f.runOnHandlerThread(rootBundleRequest);
							break;
						}
						case 7: {
							ServiceHolder holder = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat disconService
									= (MediaBrowserServiceCompat) dispatcher.target;

							disconService.f.runOnHandlerThread(new DisconnectRequest(dispatcher, 21, holder, false));
							break;
						}
						case 8: {
							Bundle param = extra.getBundle("data_search_extras");

							MediaSessionCompat.ensureClassLoader(param);

							String words = extra.getString("data_search_query");
							ResultReceiver callback
									= extra.getParcelable("data_result_receiver");

							ServiceHolder queryHolder = new ServiceHolder(msg.replyTo);

							if (!TextUtils.isEmpty(words) && callback != null) {
								MediaBrowserServiceCompat query = (MediaBrowserServiceCompat) dispatcher.target;

								query.f.runOnHandlerThread(new SearchRequest(dispatcher, queryHolder, words, param, callback));
							}
							break;
						}
						case 9: {
							Bundle param = extra.getBundle("data_custom_action_extras");

							MediaSessionCompat.ensureClassLoader(param);

							String action = extra.getString("data_custom_action");

							ResultReceiver receiver
									= extra.getParcelable("data_result_receiver");

							ServiceHolder queryHolder = new ServiceHolder(msg.replyTo);

							if (!TextUtils.isEmpty(action) && receiver != null) {
								MediaBrowserServiceCompat client = (MediaBrowserServiceCompat) dispatcher.target;

								client.f.runOnHandlerThread(new ItemRequest(dispatcher, queryHolder, action, param, receiver));
							}
							break;
						}
						// The service version is fixed at 2 and the client version is read from
						// arg1.
						default: {
							String tag = "MBServiceCompat";
							StringBuilder text = new StringBuilder()
									.append("Unhandled message: ").append(msg)
									.append("\n  Service version: ").append(2)
									.append("\n  Client version: ").append(msg.arg1);

							Log.w(tag, text.toString());
						}
					}
				}
				break;
			}
			case 9: {
				PaginationView paginatedListView = (PaginationView) target;
				switch (msg.what) {
					case 3:
						// what 3 ends pull-to-refresh; what 5 ends a load-more and sets the footer
						// label from isEnd.
						PaginationView.getRefreshLayout(paginatedListView).onRefreshComplete();
						break;
					case 5:
						PaginationView.setLoading(paginatedListView, false);
						PaginationView.getLabel(paginatedListView).setText(PaginationView.isEnd(paginatedListView)
								? "No more data"
								: "More");
						PaginationView.getFooter(paginatedListView).setVisibility(View.GONE);
				}
				break;
			}
			case 10: {
				RainbowAvVoiceCallActivity voiceContext = (RainbowAvVoiceCallActivity) target;
				// Delayed events can arrive after the call's resources are released, and those are
				// ignored.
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
						// Finishing is checked first so finish is not called twice during
						// teardown.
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
						Analytics.from(voiceContext).log("accept audio event");
						VcController controller = (VcController) voiceContext.voiceProvider.controller;
						if (controller != null) {
							// Both flags are cleared once audio starts after the peer accepts.
							controller.mMicphone = false;
							controller.mSound = false;
						}
						Log.d("RainbowAV_RAVVoice", "DEBUG：" + fromAId + "接受了请求，语音通话中...");
						break;
					}
				}
				break;
			}
			case 11: {
				RealTimeCall poller = (RealTimeCall) target;
				switch (msg.what) {
					case 1:
						poller.tick();
						// Each tick posts the next one, so polling continues until what 1 is
						// removed from this handler.
						sendMessageDelayed(obtainMessage(1), Math.round(poller.pollIntervalMs));
						break;
				}
				break;
			}
			case 12: {
				RealTimeVoiceWrapper voiceCallHandler = (RealTimeVoiceWrapper) target;
				DataLoadableActivity activity = (DataLoadableActivity) voiceCallHandler.activity;

				Log.d("pa5", "handler.handleMessage|current thread=" + Thread.currentThread());
				// 指令发送者的id
				Bundle data = msg.getData();
				long fromAccount = data.getLong("fromAccount", 0);

				switch (msg.what) {
					case 18: {
						String format = "voip_has_been_end_format";
						UserEntity user = ((MyApplication) activity.getApplicationContext()
								).imManager.userStore.findUserById("" + fromAccount);
						ImageUtils.showToast(activity, LocaleStrings.formatText(activity, format, (user != null ? user
								.getNickname() + " " : "")), Toast.LENGTH_SHORT, WidgetUtils$ToastType.INFO);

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
						if (!voiceCallHandler.isConnected()) {
							ImageUtils.showToast(activity, LocaleStrings.translate(activity, "voip_audio_start_failed"), Toast.LENGTH_SHORT, WidgetUtils$ToastType.WARN);
							P2PCallManager.safeCloseCall(activity, voiceCallHandler.remoteAccount,
									voiceCallHandler.chatType, "voice-out-audio-start-failed");
							voiceCallHandler.stop(false);
						} else {
							// 接通后才启动前台服务
							if (!voiceCallHandler.foregroundStarted && activity != null) {
								VoipCallForegroundService.startForeground(activity, false);
								// Set right after starting so a repeated event 8 does not start
								// the foreground service again.
								voiceCallHandler.foregroundStarted = true;
							}
							if (voiceCallHandler.request != null && voiceCallHandler.request.isShowing()) {
								voiceCallHandler.request.onCallConnected(voiceCallHandler.mode);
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
				boolean active = VideoActivityNew.active;
				Log.d("VideoActivityNew", "handler.handleMessage|current thread=" + Thread.currentThread());
				VideoActivityNew activity_ = (VideoActivityNew) target;
				// Events queued before release are ignored once the video resources are freed.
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
						VideoActivityNew.endCall(activity_, fromAId1, -2);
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
						VideoActivityNew.endCall(activity_, fromAId1, 18);
						break;

					case 13:
						Log.d("VideoActivityNew", fromAId1 + "暂停了视频！");
						break;
					case 14:
						Log.d("VideoActivityNew", fromAId1 + "已继续视频！");
						break;
					case 15:
						Log.d("VideoActivityNew", fromAId1 + "关闭了视频通话！");
						VideoActivityNew.endCall(activity_, fromAId1, 15);
						break;
					case 29:
						Log.d("VideoActivityNew", fromAId1 + "已切换到语音通话！");
						break;
					case 30:
						Log.d("VideoActivityNew", fromAId1 + "已切换到视频通话！");
						break;
					case 8:
						activity_.prepareMedia();
						Analytics.from(activity_).log("accept audio event");
						VideoActivityNew.getAudioMicController(activity_).mMicphone = false;
						VideoActivityNew.getAudioSoundController(activity_).mSound = false;
						break;
					case 7:
						if (VideoActivityNew.getVideoController(activity_) != null) {
							activity_.prepareMedia();
							Analytics.from(activity_).log("accept video event");
							VideoActivityNew.getVideoMicController(activity_).mMicphone = false;
							VideoActivityNew.getVideoSoundController(activity_).mSound = false;
						} else {
							Log.e("VideoActivityNew", "》myController为Null？？");
						}
						break;
				}
				break;
			}
			default: {
				// Any type not listed, including 8 set by the no-argument constructor's peers
				// elsewhere, is handed to the MessageRouter target.
				MessageRouter server = (MessageRouter) target;
				server.route(msg);
				break;
			}
			// Java matches case labels by value, so type 14 reaches here even though default comes
			// first.
			case 14:
				handleServerResponse(msg);
				return;
		}
	}
}
