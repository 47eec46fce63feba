/*
 * ValueSupplier with two shared instances: kind 0 returns the JDK's immutable empty set, any other
 * kind returns null.
 */
package unnamed;

import java.util.Collections;

public final class EmptySetSupplier implements ValueSupplier {
    public static final EmptySetSupplier EMPTY_SET_SUPPLIER = new EmptySetSupplier(0);
    public static final EmptySetSupplier NULL_SUPPLIER = new EmptySetSupplier(1);
    public final int kind;

    public EmptySetSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            // Reached by NULL_SUPPLIER (kind 1) and any other kind.
            default:
                return null;
        }
    }
}
