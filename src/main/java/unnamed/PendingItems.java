/*
 * Pairs a TrimPath host with an item list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingItems {
    public final TrimPath host;
    public final ArrayList items = new ArrayList();

    public PendingItems(TrimPath host) {
        this.host = host;
    }
}
