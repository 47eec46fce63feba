/*
 * A List that also exposes a single item through getItem.
 */
package unnamed;

import java.util.List;

public interface ObjectList extends List {
    Object getItem();
}
