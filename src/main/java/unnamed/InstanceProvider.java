/*
 * Provider that creates a fresh ImageRequestSource on every get, attaches the current parent, and
 * records it in a weakly held set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class InstanceProvider implements Provider4 {
    /**
     * WeakHashMap-backed, so tracked requests do not stay alive because of this set and drop out
     * once collected.
     */
    public final Set instances = Collections.newSetFromMap(new WeakHashMap());
    public ParentScope parent = null;

    @Override
    public final Object get() {
        ImageRequestSource request = new ImageRequestSource();
        request.listener = null;
        request.setParent(this.parent);
        this.instances.add(request);
        return request;
    }
}
