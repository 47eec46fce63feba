/*
 * Mutable holder of an enabled flag, a name and an item list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class StringListState {
    public boolean enabled;
    public String name;
    public final ArrayList items = new ArrayList();

}
