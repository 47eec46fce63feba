/*
 * Each call builds a new RecyclableArrayList tied to the given handler.
 */
package unnamed;

import io.netty.util.internal.RecyclableArrayList;

public final class RecyclableArrayListFactory implements InstanceFactory {
    @Override
    public final Object newInstance(EventHandler2 eventHandler2) {
        return new RecyclableArrayList(eventHandler2, null);
    }
}
