/*
 * Value object pairing an event payload with its numeric id and transport context; equals,
 * hashCode and toString all cover those three fields.
 */
package unnamed;

public final class PersistedEvent {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) obj;
            // Context and payload are compared with equals, so neither may be null.
            if (this.eventId == persistedEvent.eventId && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventId;
        // The long id is folded to an int by XORing its two halves, and then each field is mixed
        // in with multiplier 1000003. For example, id 5 starts as 5 ^ 1000003 before multiplying.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }

    public final EventPayload event;
    public final long eventId;
    public final TransportInfo transportContext;

    public PersistedEvent(long j, TransportInfo transportContext, EventPayload eventPayload) {
        this.eventId = j;
        this.transportContext = transportContext;
        this.event = eventPayload;
    }
}
