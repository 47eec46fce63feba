package unnamed;

/**
 * Holds an immutable key and index for a LinkedKeyEntry. getNext returns null unless a subclass
 * overrides it, so by default an entry ends its chain.
 */
public abstract class KeyedItem implements LinkedKeyEntry {
    public final int index;
    public final Object key;

    public KeyedItem(Object obj, int i) {
        this.key = obj;
        this.index = i;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public LinkedKeyEntry getNext() {
        return null;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
