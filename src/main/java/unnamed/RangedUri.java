/*
 * Immutable value holding a reference string plus a start and a length, where a length of -1 marks
 * an open end. tryMerge joins two ranges that touch on the same resolved URI. equals and hashCode
 * use all three fields, and the hash is computed lazily.
 */
package unnamed;

import androidx.media3.common.util.UriUtil;

public final class RangedUri {

    public final String referenceUri;

    public final long start;

    public final long length;

    public int cachedHashCode;

    public RangedUri(long start, long length, String referenceUri) {
        // A null reference becomes the empty string, so equals and hashCode never dereference
        // null.
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.start = start;
        this.length = length;
    }

    /**
     * Returns one range covering both when they resolve to the same URI against baseUri and one
     * ends exactly where the other starts; otherwise returns null. For example, (0,100) and
     * (100,50) give (0,150), and (0,100) with (100,-1) gives (0,-1). The result holds the resolved
     * URI, not the original reference.
     */
    public final RangedUri tryMerge(RangedUri other, String baseUri) {
        String resolvedUri = UriUtil.resolve(baseUri, referenceUri);

        if (other != null) {
            long otherLength = other.length;
            String otherResolvedUri = UriUtil.resolve(baseUri, other.referenceUri);
            if (resolvedUri.equals(otherResolvedUri)) {
                // Checks whether this range comes first: it must be bounded and end exactly at
                // other.start. An open-ended range can only be the later one.
                if (length != -1 && start + length == other.start) {
                    return new RangedUri(
                            start, otherLength != -1 ? length + otherLength : -1, resolvedUri);
                } else if (otherLength != -1 && other.start + otherLength == start) {
                    return new RangedUri(
                            other.start, length != -1 ? otherLength + length : -1, resolvedUri);
                }
            }
        }

        return null;
    }

    @Override
    public final int hashCode() {
        // Zero doubles as "not computed", so a hash that really is 0 is recomputed on each call.
        // The longs are cast to int, which drops their high bits.
        if (cachedHashCode == 0) {
            int result = 17;
            result = 31 * result + (int) start;
            result = 31 * result + (int) length;
            result = 31 * result + referenceUri.hashCode();
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        RangedUri rangedUri = (RangedUri) other;
        return start == rangedUri.start
                && length == rangedUri.length
                && referenceUri.equals(rangedUri.referenceUri);
    }

    @Override
    public final String toString() {
        return "RangedUri(referenceUri=" + referenceUri + ", start=" + start + ", length=" + length + ")";
    }
}
