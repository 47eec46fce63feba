/*
 * Marks the immutable list base as random-access and passes false to its parent constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends AbstractImmutableList2 implements RandomAccess {
    protected AbstractImmutableList() {
        super(false);
    }
}
