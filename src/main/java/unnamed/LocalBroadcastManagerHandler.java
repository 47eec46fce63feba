// Copy of androidx.localbroadcastmanager internals split out of TypedMessageHandler (kind 7, the manager's dispatch handler); left out of the build: no constructor passes kind 7 and the real LocalBroadcastManager is used.
package unnamed;

import android.os.Handler;
import android.os.Message;

// The case of TypedMessageHandler.handleMessage(Message msg), switch (type), moved unchanged.
final class LocalBroadcastManagerHandler extends Handler {
	public Object target;
	public int type;

	public final void handleMessage(Message msg) {
		switch (type) {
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
		}
	}
}
