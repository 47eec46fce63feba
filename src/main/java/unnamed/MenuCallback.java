/*
 * Two MenuBuilder callbacks: one takes a boolean, one answers whether selection is allowed.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {

    void setItemChecked(MenuBuilder target, boolean v);

    boolean canSelectItem(MenuBuilder target);
}
