// Copy of androidx.media MediaBrowserServiceCompat internals split out of TypedMessageHandler (kind 8, the service's ServiceHandler); left out of the build: no constructor passes kind 8 and the real androidx.media library is served.
package unnamed;

import android.os.Handler;
import android.os.Message;

// The case of TypedMessageHandler.handleMessage(Message msg), switch (type), moved unchanged.
final class MediaBrowserServiceHandler extends Handler {
	/**
	 * Read only by type 8, which casts it to MediaBrowserServiceCompat; null is taken as the
	 * service being gone.
	 */
	public Object target;
	/**
	 * Picks the branch in handleMessage; only 8 has one, so any other value leaves the message
	 * unhandled.
	 */
	public int type;

	public final void handleMessage(Message msg) {
		switch (type) {
			case 8: {
				MediaBrowserServiceCompat service
						= (MediaBrowserServiceCompat) target;

				// A null target means the service is gone, so all pending work is removed instead
				// of handled.
				if (service == null) {
					// 去除所有消息
					removeCallbacksAndMessages(null);
				} else {
					// Every case below reads dispatcher.target as the service and posts its work
					// through that service's f, so only the Bundle fields are read on this thread.
					MultiDispatcher dispatcher
							= service.b;
					// Message.getData creates an empty Bundle when none was set, so the reads
					// below get null or 0 for missing keys rather than failing.
					Bundle extra = msg.getData();

					switch (msg.what) {

						// A connect request: the work is posted only after the claimed package is
						// found among the uid's packages.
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
								// A null result from getPackagesForUid gives k = 0, so the loop is
								// skipped and the exception is thrown. With packages {"a", "b"}
								// and "b" claimed, j = 0 fails, j = 1 matches and the work is
								// posted.
								int k = packages == null ? 0 : packages.length;

								// 包名必须属于该 uid
								while (j < k) {
									if (packages[j].equals(packageName)) {
										backendService.f.runOnHandlerThread(new BoundService(clientPID, clientUid, clientMessenger, bundle, packageName, dispatcher));

										// Stays true while no match has been found; clearing it
										// here is what keeps the throw below from running.
										isValidRequest = false;
										break;
									}

									++j;
								}
							}

							if (isValidRequest) {
								// The mismatch is thrown on this handler's thread; nothing is sent
								// back through replyTo.
								throw new IllegalArgumentException("Package/uid mismatch: uid=" + clientUid + " package=" + packageName);
							}
							break;
						}
						// Only the client's reply Messenger is taken; no Bundle fields are read
						// for this message.
						case 2: {
							ServiceHolder holder = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat serverVersion
									= (MediaBrowserServiceCompat) dispatcher.target;

							serverVersion.f.runOnHandlerThread(new DispatchRunnable6(dispatcher, 16, holder, false));
							break;
						}
						// Reads the options, item id and callback token and posts them with the
						// reply holder as an ItemRequest built with 0.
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
						// Like case 3 but without options, posted as an ItemFetchRequest built
						// with 4 and false.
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
						// Reads the same root hints, package, pid and uid as case 1 but posts them
						// with no package check. RootHintsRequest takes uid before pid, while case
						// 1's BoundService takes pid first.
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
						// Like case 2: only the reply Messenger is taken, posted as a
						// DisconnectRequest built with 21 and false.
						case 7: {
							ServiceHolder holder = new ServiceHolder(msg.replyTo);

							MediaBrowserServiceCompat disconService
									= (MediaBrowserServiceCompat) dispatcher.target;

							disconService.f.runOnHandlerThread(new DisconnectRequest(dispatcher, 21, holder, false));
							break;
						}
						// A search: the query and its extras are posted together with the
						// ResultReceiver.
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
						// A custom action: the action name, its extras and the ResultReceiver are
						// posted as an ItemRequest.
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
				// After any branch, including the null-service branch, handling ends here without
				// passing the message on.
				break;
			}
		}
	}
}
