/*
 * Runnable that reports one event through the error dispatcher of the session owner's core. The
 * constructor chosen sets kind. The (int, long, session) constructor gives kind 0, which sends
 * event 1021 timed against the reading period. The (session, exception) constructor gives kind 1,
 * which sends event 1030 at the current event time.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final ClientSession2 session;

    public DispatchTask2(ClientSession2 session, Exception e) {
        this.kind = 1;
        this.session = session;
    }

    public DispatchTask2(int i, long l, ClientSession2 session) {
        this.kind = 0;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final SessionOwner owner = this.session.owner;
                int sdkInt = ArrayUtils.sdkInt;
                final ErrorDispatcher errorDispatcher = owner.core.errorDispatcher;
                // The event time comes from the tracker's reading period, cast to ErrorListener2,
                // and is paired with an ExtractorFactory built from 7.
                errorDispatcher.dispatch(errorDispatcher.eventTimeFor((ErrorListener2) errorDispatcher.periodTracker.readingPeriod), 1021, new ExtractorFactory(7));
                break;
            }
            default: {
                final SessionOwner owner = this.session.owner;
                int sdkInt = ArrayUtils.sdkInt;
                final ErrorDispatcher errorDispatcher = owner.core.errorDispatcher;
                // Any kind other than 0 lands here, using the current event time and an
                // ExtractorFactory built from 2.
                errorDispatcher.dispatch(errorDispatcher.currentEventTime(), 1030, new ExtractorFactory(2));
                break;
            }
        }
    }
}
