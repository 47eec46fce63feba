/*
 * Immutable pair of a value and an int index; the constructor takes the value first.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(Object value, int index) {
        this.index = index;
        this.value = value;
    }
}
