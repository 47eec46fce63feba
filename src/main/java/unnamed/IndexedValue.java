package unnamed;

/**
 * Pairs a value with its index. The constructor takes the value first.
 */
public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(Object obj, int i) {
        this.index = i;
        this.value = obj;
    }
}
