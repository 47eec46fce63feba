/*
 * Set built from a BackingMultimap and an index. It keeps MultimapView's behaviour and delegates
 * equals and hashCode to static helpers in Guava's collection package.
 */
package unnamed;

import java.util.Set;

public final class ImmutableSetWrapper extends MultimapView implements Set {
    @Override
    public final boolean equals(Object other) {
        return com.google.common.collect.q0.b(this, other);
    }

    @Override
    public final int hashCode() {
        return com.google.common.collect.q0.d(this);
    }

    public ImmutableSetWrapper(BackingMultimap multimap, int index) {
        super(multimap, index);
    }
}
