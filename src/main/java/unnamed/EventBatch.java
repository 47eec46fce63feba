/*
 * Holds a category and name with matching arrays of timestamps and event messages; the arrays are
 * stored as given, not copied.
 */
package unnamed;

import androidx.media3.extractor.metadata.emsg.EventMessage;

public final class EventBatch {
    public final EventMessage[] events;
    public final String name;
    public final String category;
    public final long[] timestamps;

    public EventBatch(String category, String name, long[] timestamps, EventMessage[] events) {
        this.category = category;
        this.name = name;
        this.timestamps = timestamps;
        this.events = events;
    }

    /**
     * Joins category and name with a slash; for example, category "a" and name "b" give "a/b".
     */
    public final String getKey() {
        return this.category + "/" + this.name;
    }
}
