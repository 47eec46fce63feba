/*
 * Serves two roles that share the coordinator field. As a listener event it hands an EventTicket,
 * the retry flag and the sequence to a TicketListener. As a join callback for an Analytics
 * coordinator it retries a failed join once and then hangs up. The constructor used decides the
 * coordinator's type, and the matching method casts it back.
 */
package unnamed;

import android.util.Log;

public final class JoinRetryCallback implements ListenerEvent, JoinCallback {

    public final int sequence;

    public JoinRetryCallback(EventTicket eventTicket, boolean isRetry, int sequence) {
        this.coordinator = eventTicket;
        this.isRetry = isRetry;
        this.sequence = sequence;
    }

    @Override
    public void invoke(Object listener) {
        EventTicket ticket = (EventTicket) coordinator;
        ((TicketListener) listener).onTicket(ticket, isRetry, sequence);
    }

    @Override
    public void onJoinResult(boolean success) {
        Analytics coordinator = (Analytics) this.coordinator;

        // A result whose sequence no longer matches coordinator.joinSequence belongs to an older
        // join and is ignored, as are successes and failures that arrive after the call ended.
        if (sequence == coordinator.joinSequence) {
            if (!success && !coordinator.ended) {
                if (!this.isRetry) {
                    Log.w("RainbowAV_LK", "[LKCoord] 主叫 join 失败 → 重试一次");
                    // The retry callback keeps the same sequence but has isRetry true, so a second
                    // failure reaches hangUp instead of retrying again.
                    LiveKitManager.getInstance(coordinator.context).join(
                            Analytics.currentCallId(),
                            coordinator.serverUrl,
                            coordinator.token,
                            coordinator.roomName,
                            new JoinRetryCallback(coordinator, this.sequence, true));
                    return;
                }
                Log.w("RainbowAV_LK", "[LKCoord] 主叫 join 重试仍失败 → 挂断收尾（原回退老等待路径是死路）");
                coordinator.hangUp("caller-join-failed", true);
            }
        }
    }

    public final Object coordinator;
    public final boolean isRetry;

    /**
     * Takes sequence before isRetry, the reverse of the other constructor.
     */
    public JoinRetryCallback(Analytics coordinator, int sequence, boolean isRetry) {
        this.coordinator = coordinator;
        this.sequence = sequence;
        this.isRetry = isRetry;
    }

}
