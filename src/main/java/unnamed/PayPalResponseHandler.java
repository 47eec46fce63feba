// Copy of a payment SDK's (PayPal) risk/config response internals split out of TypedMessageHandler (kind 14 and the default branch); left out of the build: no constructor passes these kinds and their classes (UpdateScheduler, ConfigResponse, ConfigStore, MessageRouter) are that SDK's.
package unnamed;

import android.os.Message;

// The method and cases of TypedMessageHandler (handleServerResponse; handleMessage's switch (type)), moved unchanged.
final class PayPalResponseHandler {
	public Object target;
	public int type;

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

	public final void handleMessage(Message msg) {
		switch (type) {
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
