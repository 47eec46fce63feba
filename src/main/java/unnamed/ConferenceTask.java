/*
 * Runnable that delivers a deferred error event from a ConferenceRoom. It reads the room's
 * forwarder, takes its ErrorDispatcher and passes the payload's Integer and ErrorListener2 to the
 * dispatch method that mode selects.
 */
package unnamed;

import android.util.Pair;

public final class ConferenceTask implements Runnable {
    public final int mode;
    public final ConferenceRoom owner;
    public final Pair payload;

    public ConferenceTask(ConferenceRoom confMgr, Pair data, int mode) {
        this.mode = mode;
        this.owner = confMgr;
        this.payload = data;
    }

    @Override
    public final void run() {
        // Mode 0 dispatches primary, 1 dispatches secondary, and any other value falls back; a
        // payload of other types fails with ClassCastException.
        switch (this.mode) {
            case 0:
                ((ErrorDispatcher) ((EventForwarder) owner.forwarder).dispatcher).dispatchPrimary((Integer) payload.first, (ErrorListener2) payload.second);
                return;
            case 1:
                ((ErrorDispatcher) ((EventForwarder) owner.forwarder).dispatcher).dispatchSecondary((Integer) payload.first, (ErrorListener2) payload.second);
                return;
            default:
                ((ErrorDispatcher) ((EventForwarder) owner.forwarder).dispatcher).dispatchFallback((Integer) payload.first, (ErrorListener2) payload.second);
        }
    }
}
