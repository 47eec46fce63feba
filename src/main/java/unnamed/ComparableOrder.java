/*
 * Comparator over Comparable values with two shared instances. Mode 0 uses natural order and any
 * other mode swaps the operands; reversed switches between ASCENDING and DESCENDING instead of
 * building a new comparator.
 */
package unnamed;

import java.util.Comparator;

public final class ComparableOrder implements Comparator {

    public static final ComparableOrder ASCENDING = new ComparableOrder(0);
    public static final ComparableOrder DESCENDING = new ComparableOrder(1);
    public final int mode;

    public ComparableOrder(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches pass the operands to NullChecks before comparing; for a=1 and b=2, mode 0
        // returns 1.compareTo(2), which is negative, while other modes return 2.compareTo(1),
        // which is positive.
        switch (this.mode) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                NullChecks.checkNotNull(comparable, "a");
                NullChecks.checkNotNull(comparable2, "b");
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                NullChecks.checkNotNull(comparable3, "a");
                NullChecks.checkNotNull(comparable4, "b");
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.mode) {
            case 0:
                return DESCENDING;
            default:
                return ASCENDING;
        }
    }
}
