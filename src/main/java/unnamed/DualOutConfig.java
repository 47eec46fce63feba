/*
 * Immutable pair of a primary and a secondary TimelineKey, with equality, hashing and text all
 * built from both keys.
 */
package unnamed;

public final class DualOutConfig {
    public final TimelineKey primaryOutConfig;
    public final TimelineKey secondaryOutConfig;

    public DualOutConfig(TimelineKey primaryOutConfig, TimelineKey secondaryOutConfig) {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DualOutConfig) {
            DualOutConfig that = (DualOutConfig) o;
            // Both keys are compared in order, so two configs with the same keys swapped are not
            // equal.
            return primaryOutConfig.equals(that.primaryOutConfig) && secondaryOutConfig.equals(that.secondaryOutConfig);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, so the hash is (h1 ^ 1000003) * 1000003 ^ h2, which depends on which
        // key is primary.
        return (primaryOutConfig.hashCode() ^ 0xf4243) * 1000003 ^ secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString() {
        return "DualOutConfig{primaryOutConfig=" + primaryOutConfig + ", secondaryOutConfig=" + secondaryOutConfig + "}";
    }
}
