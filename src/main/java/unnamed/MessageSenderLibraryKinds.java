// Copy of library internals (an unidentified binding-callback chain helper) split out of MessageSender; left out of the build: nothing in the app calls it and its ChainLink/ListChain classes are not served under these names.
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class MessageSenderLibraryKinds {
    /**
     * Passing no callbacks yields a no-op, a single callback is returned as is, and several are
     * wrapped in a ListChain.
     */
    public static ChainLink chainOf(final ChainLink... callbacks) {
        final List<ChainLink> list = Arrays.asList(callbacks);
        if (list.isEmpty()) {
            return new NoOpCallbacks();
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        return new ListChain(list);
    }
}
