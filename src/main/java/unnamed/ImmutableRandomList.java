/*
 * Base for immutable lists that declare fast indexed access through RandomAccess, passing false to
 * the parent constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomList extends AbstractImmutableList2 implements RandomAccess {
    protected ImmutableRandomList() {
        super(false);
    }
}
