/*
 * Provides multiset equality: two multisets match when they hold the same elements with the same
 * counts, in any order.
 */
package unnamed;

public abstract class MultisetEquivalence implements Equivalence {
    public static final CountingHelper COUNTING_HELPER = new CountingHelper(2);

    /**
     * Cheap checks come first: identity, type, total size and distinct-entry count. Then every
     * entry of the other multiset must have the same count here; with equal distinct counts and
     * sizes, this one-way check covers both sides.
     */
    public static boolean equalsMultiset(Multiset multiset, Object object) {
        if (object == multiset) {
            return true;
        }
        if (!(object instanceof Multiset)) {
            return false;
        }
        Multiset multiset2 = (Multiset) object;
        if (multiset.size() != multiset2.size() || multiset.entrySet().size() != multiset2.entrySet().size()) {
            return false;
        }
        for (Object obj : multiset2.entrySet()) {
            MultisetEntry entry = (MultisetEntry) obj;
            if (multiset.count(entry.getElement()) != entry.getCount()) {
                return false;
            }
        }
        return true;
    }
}
