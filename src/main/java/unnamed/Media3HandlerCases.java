// Copy of androidx.media3 (exoplayer) internals split out of TypedMessageHandler (the codec callback handler, kind 1, and the DRM session/manager handlers, kinds 5 and 6); left out of the build: no constructor in the app passes these kinds and the real media3 library is served.
package unnamed;

import android.os.Message;

// The cases of TypedMessageHandler.handleMessage(Message msg), switch (type), moved unchanged.
final class Media3HandlerCases {
	/**
	 * Holds the object each case acts on; its class depends on type: MediaCodecAsyncAdapter for 1,
	 * DataRequest for 5 and ReleaseOwner for 6, and a mismatched pair fails with
	 * ClassCastException.
	 */
	public Object target;
	public int type;

	/**
	 * Dispatches on type first and on msg.what second; a type other than 1, 5 or 6 does nothing.
	 */
	public final void handleMessage(Message msg) {
		switch (type) {
			case 1: {
				MediaCodecAsyncAdapter mediaHandler = (MediaCodecAsyncAdapter) target;
				PendingBuffer mediaInput = null;

				// what 1 and 2 queue a PendingBuffer, 3 releases a waiter and 4 applies codec
				// parameters; any other value is recorded as an error instead of being thrown.
				switch (msg.what) {
					case 1: {
						mediaInput = (PendingBuffer) msg.obj;

						// A codec failure is not thrown on the handler thread; it is parked in
						// ignoreDequeue for another thread to pick up.
						try {
							mediaHandler.codec.queueInputBuffer(mediaInput.index, 0, mediaInput.size, mediaInput.presentationTimeUs, mediaInput.flags);
						} catch (RuntimeException ex) {
							AtomicReference pending = mediaHandler.ignoreDequeue;
							// Keeps only the first error: compareAndSet succeeds while the slot is
							// null, and once it holds an error get() is non-null and the loop
							// stops; it spins only while the set fails yet the slot still reads
							// null.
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
						// Messages on one handler run in order, so a thread waiting on
						// conditionVariable resumes only after every message queued before this
						// one has been handled.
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
					default: {
						AtomicReference pending = mediaHandler.ignoreDequeue;
						// The error text is just the unknown what value, e.g. "7".
						IllegalStateException error = new IllegalStateException(String.valueOf(msg.what));
						while (!pending.compareAndSet(null, error) && pending.get() == null) {
						}
					}
				}

				// Buffers from what 1 and 2 return to the shared static pool even when the queue
				// call failed; the pool is locked because other threads take buffers from it.
				if (mediaInput != null) {
					PendingBuffer recycleBuffer = mediaInput;
					ArrayDeque<PendingBuffer> bufferQueue = MediaCodecAsyncAdapter.pool;

					synchronized (bufferQueue) {
						bufferQueue.add(recycleBuffer);
					}
				}
				break;
			}
			case 5: {
				// msg.obj pairs the token the request was sent with and the reply, which is either
				// a byte array or an exception.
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

						// Drops stale replies: && binds tighter than ||, so the reply is ignored
						// when the token is no longer pendingRead, or when state is not 2 and the
						// request is not active.
						if (token != staticRequest.pendingRead
								|| staticRequest.state != 2
								&& !staticRequest.isActive()) {
							return;
						}

						// Clearing the token makes a second reply with the same token fail the
						// check above.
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
							// Iterating a copy and clearing the original first keeps the loop
							// unaffected if dispatch adds to or removes from the set; requests
							// that are not ready are dropped from it all the same.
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

						// Same staleness rule as what 1, but against pendingToken and without the
						// state 2 exception.
						if (token != activeRequest.pendingToken
								|| !activeRequest.isActive()) {
							return;
						}

						activeRequest.pendingToken = null;
						// NoSuchMethodError is routed to fail like an exception, so neither
						// escapes the handler.
						if (thriftPayload instanceof Exception || thriftPayload instanceof NoSuchMethodError) {
							activeRequest.fail(false, (Throwable) thriftPayload);

						} else {
							try {
								byte[] rawData = (byte[]) thriftPayload;
								byte[] cipher = activeRequest.cipher.decrypt(activeRequest.key, rawData);
								Set<ListenerNotifier> activeListeners;

								// data is replaced only when it already exists and decrypt
								// returned a non-empty array; a null or empty result keeps the old
								// bytes.
								if (activeRequest.data != null && cipher != null && cipher.length != 0) {
									activeRequest.data = cipher;
								}

								// State 4 is the value the type 6 case requires before it
								// dispatches a request.
								activeRequest.state = 4;

								CountedItemList listenerCollection = activeRequest.listeners;

								// Only reading the set reference is locked; the listeners are
								// notified after the lock is released.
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
				// msg.obj is the key to match; a null key makes the message do nothing.
				byte[] key = (byte[]) msg.obj;

				if (key != null) {
					Iterator<DataRequest> iterator
							= ((ReleaseOwner) target).requests.iterator();

					// 刷新请求，直到找到与回传 key 匹配的那个
					while (iterator.hasNext()) {
						DataRequest request = (DataRequest) iterator.next();
						// Every request visited is refreshed, including those before the match;
						// requests after the match are not reached.
						request.refresh();

						if (Arrays.equals(request.key, key)) {
							int requestState = msg.what;
							// The matching request is dispatched only when msg.what is 2 and its
							// state is 4; e.g. what 1 just ends after the refreshes.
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
		}
	}
}
