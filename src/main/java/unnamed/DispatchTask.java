/*
 * A Runnable that carries a target, a payload, two long values and a kind code, and dispatches on
 * the kind when run. Kinds 0 and 2, and any unknown kind, treat the target as a ClientSession2 and
 * the payload as a String. They then send a DecoderInitializedEvent through the player's
 * AnalyticsDispatcher. Kind 1 passes the payload, timestamp and delay to a Publisher.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long timestamp;
    public final long delay;

    /**
     * The argument order differs from the field order: kind comes last here.
     */
    public DispatchTask(Object target, Object payload, long timestamp, long delay, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ClientSession2 session = (ClientSession2) this.target;
                String peerId = (String) this.payload;
                PlayerComponent component = session.component;
                int sdkInt = DeviceUtil.sdkInt;
                AnalyticsDispatcher analytics = component.player.analytics;
                EventTime eventTime = analytics.currentEventTime();
                // Kind 0 sends event id 1008 with a trailing 0; note that delay is passed before
                // timestamp in the event's arguments.
                analytics.send(eventTime, 1008,
                        new DecoderInitializedEvent(eventTime, peerId, this.delay, this.timestamp, 0));
                break;

            case 1:
                Publisher publisher = (Publisher) this.target;
                Payload payloadData = (Payload) this.payload;
                publisher.publish(payloadData, this.timestamp, this.delay);
                break;

            case 2:
            // Any unknown kind falls through to this branch, so its target is still cast to
            // ClientSession2.
            default:
                ClientSession2 session2 = (ClientSession2) this.target;
                String peerId2 = (String) this.payload;
                PlayerComponent component2 = session2.component;
                int sdkInt2 = DeviceUtil.sdkInt;
                AnalyticsDispatcher analytics2 = component2.player.analytics;
                EventTime eventTime2 = analytics2.currentEventTime();
                analytics2.send(eventTime2, 1016,
                        new DecoderInitializedEvent(eventTime2, peerId2, this.delay, this.timestamp, 2));
                break;
        }
    }
}
