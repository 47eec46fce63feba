/*
 * A List that can also return a copy of itself and a plain List form.
 */
package unnamed;

import java.util.List;

public interface ImmutableListView extends List {
    ImmutableListView copy();

    List toPlainList();
}
