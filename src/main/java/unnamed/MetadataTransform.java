/*
 * Wraps one FeatureGroupAdapter created per instance; equality, hashing and toString all depend
 * only on that adapter.
 */
package unnamed;

public final class MetadataTransform {

    public final FeatureGroupAdapter transform;

    public MetadataTransform() {
        this.transform = new FeatureGroupAdapter();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MetadataTransform)) return false;
        final MetadataTransform that = (MetadataTransform) o;
        return this.transform.equals(that.transform);
    }

    @Override
    public final int hashCode() {
        // The seed is one constant for all instances, so the hash varies only with the adapter's
        // hash, matching equals.
        int seed = HashCodeUtils.combine(0, Integer.hashCode(0) * 31, 31);
        return transform.hashCode() + seed;
    }

    @Override
    public final String toString() {
        return "MetadataTransform(past=0, future=0, transformFn=" + transform + ")";
    }
}
