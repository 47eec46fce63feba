/*
 * Immutable pairing of a TrackGroupHolder with an int index.
 */
package unnamed;

public final class IndexedValue2 {
    public final TrackGroupHolder value;
    public final int index;

    public IndexedValue2(TrackGroupHolder t, int i) {
        this.value = t;
        this.index = i;
    }
}
