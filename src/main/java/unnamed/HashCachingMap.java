/*
 * Map that caches its hash code: hashCode computes it once through the superclass, and each
 * mutator overridden here resets the cache before changing contents, so the next hashCode call
 * recomputes it.
 */
package unnamed;

public final class HashCachingMap extends CopyableArrayMap {

    // Cached hash code; 0 means it must be recomputed
    public int cachedHash;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero doubles as the unset marker, so a map whose computed hash is 0 recomputes it on
        // every call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final void putAll(CopyableArrayMap mArrayMap) {
        this.cachedHash = 0;
        super.putAll(mArrayMap);
    }

    @Override
    public final Object removeAt(int i) {
        this.cachedHash = 0;
        return super.removeAt(i);
    }

    @Override
    public final Object setValueAt(int i, Object obj) {
        this.cachedHash = 0;
        return super.setValueAt(i, obj);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.cachedHash = 0;
        return super.put(obj, obj2);
    }
}
