/*
 * A base set whose removeAll delegates to q0.h and whose retainAll rejects a null collection up
 * front with NullPointerException.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class SafeSet extends AbstractSet {
    @Override
    public boolean removeAll(Collection c) {
        return com.google.common.collect.q0.h(this, c);
    }

    @Override
    public boolean retainAll(Collection c) {
        return super.retainAll(Objects.requireNonNull(c));
    }
}
