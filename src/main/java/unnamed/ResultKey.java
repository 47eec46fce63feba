/*
 * Immutable composite key of two cache key parts and a ConvInfo, with equals and hashCode over all
 * three; only second may be null, because first and meta are dereferenced directly.
 */
package unnamed;

public final class ResultKey {

    public final CacheKeyPart first;
    public final CacheKeyPart second;
    public final ConvInfo meta;

    public ResultKey(CacheKeyPart cacheKeyPart, CacheKeyPart cacheKeyPart2, ConvInfo convInfo) {
        this.first = cacheKeyPart;
        this.second = cacheKeyPart2;
        this.meta = convInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ResultKey)) {
            return false;
        }
        ResultKey resultKey = (ResultKey) obj;
        return this.first.equals(resultKey.first) && (this.second == null ? resultKey.second == null : this.second.equals(resultKey.second)) && this.meta.equals(resultKey.meta);
    }

    @Override
    public final int hashCode() {
        // XOR ignores order, so keys with first and second swapped share a hash, while equals
        // still tells them apart.
        return (this.second == null ? 0 : this.second.hashCode()) ^ this.first.hashCode() ^ this.meta.hashCode();
    }

    @Override
    public final String toString() {
        return "[ " + this.first + " , " + this.second + " : " + (this.meta == null ? "null" : Integer.valueOf(this.meta.id)) + " ]";
    }
}
