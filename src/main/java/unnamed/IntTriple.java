/*
 * Mutable holder for three ints, compared field by field in primary, secondary, tertiary order.
 */
package unnamed;

public final class IntTriple {

    // Ordering: primary, secondary, tertiary
    public int primary;
    public int secondary;
    public int tertiary;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && IntTriple.class == obj.getClass()) {
            IntTriple other = (IntTriple) obj;
            if (primary != other.primary) {
                return false;
            }
            if (secondary != other.secondary) {
                return false;
            }
            return tertiary == other.tertiary;
        }
        return false;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, so for (1, 2, 3): (1*31 +
     * 2)*31 + 3 = 1026.
     */
    @Override
    public final int hashCode() {
        return ((primary * 31) + secondary) * 31 + tertiary;
    }

}
