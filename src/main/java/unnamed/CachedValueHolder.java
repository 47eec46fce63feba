/*
 * Holds a key and index through KeyedItem and returns a volatile value, which starts out as null.
 */
package unnamed;

public class CachedValueHolder extends KeyedItem {
    public volatile Object value;

    public CachedValueHolder(Object obj, int i) {
        super(obj, i);
        this.value = null;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
