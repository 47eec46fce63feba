/*
 * Lists the items in list j of the presenter's MenuBuilder, leaving out the item held in w.
 * syncSelectedIndex records that item's position, getCount drops one while an item is left out,
 * and getItem shifts positions at or past that slot. notifyDataSetChanged resyncs before
 * notifying, so the count and the mapping follow the current w.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import life.dp.app.R;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuPresenter host;
    public int selectedIndex = -1;

    public MenuItemAdapter(MenuPresenter host) {
        this.host = host;
        syncSelectedIndex();
    }

    /**
     * The match is by identity after calling i(). If w is null or is not in j, selectedIndex
     * becomes -1 and nothing is left out.
     */
    public final void syncSelectedIndex() {
        MenuBuilder menuBuilder = host.c;
        MenuItemImpl expandedItem = menuBuilder.w;
        if (expandedItem != null) {
            menuBuilder.i();
            ArrayList menuItems = menuBuilder.j;
            int menuItemCount = menuItems.size();
            for (int i = 0; i < menuItemCount; i++) {
                MenuItemImpl menuItem = (MenuItemImpl) menuItems.get(i);
                if (menuItem == expandedItem) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        this.selectedIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        MenuPresenter menuPresenter = this.host;
        MenuBuilder menuAdapter = menuPresenter.c;
        menuAdapter.i();
        ArrayList menuItems = menuAdapter.j;
        menuPresenter.getClass();
        int index = position;
        int selectedIndex = this.selectedIndex;
        // Example: five items with index 2 left out give a count of 4, and position 2 maps to
        // index 3.
        if (selectedIndex >= 0 && index >= selectedIndex) {
            index++;
        }
        return (MenuItemImpl) menuItems.get(index);
    }

    @Override
    public final int getCount() {
        MenuPresenter menuPresenter = this.host;
        MenuBuilder menuAdapter = menuPresenter.c;
        menuAdapter.i();
        int menuCount = menuAdapter.j.size();
        menuPresenter.getClass();
        return this.selectedIndex < 0 ? menuCount : menuCount - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            // Recycled rows are reused. A new row is inflated from abc_list_menu_item_layout,
            // which must give a MenuItemView for the cast below.
            itemView = this.host.b.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuItemView) itemView).bind(getItem(position));
        return itemView;
    }

    @Override
    public final void notifyDataSetChanged() {
        syncSelectedIndex();
        super.notifyDataSetChanged();
    }
}
