/*
 * Supplier whose type decides what each get call builds from argument. Types 0, 1 and 2 cast it to
 * a Comparator and return a new SortedBuilder, com.google.common.collect.n0 or TreeMap
 * respectively, so each call yields a fresh object. Any other type casts it to
 * com.google.common.collect.j1 and returns its a() result.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.function.Supplier;

public final class SupplierFactory2 implements Supplier {

    public final int type;
    public final Object argument;

    /**
     * The argument comes first and the type second. The argument's runtime type must match what
     * get casts it to for that type.
     */
    public SupplierFactory2(Object argument, int type) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                Comparator comparator = (Comparator) this.argument;
                return new SortedBuilder(comparator);
            }
            case 1: {
                Comparator comparator = (Comparator) this.argument;
                return new com.google.common.collect.n0(comparator);
            }
            case 2: {
                Comparator comparator = (Comparator) this.argument;
                return new TreeMap(comparator);
            }
            default:
                return ((com.google.common.collect.j1) this.argument).a();
        }
    }
}
