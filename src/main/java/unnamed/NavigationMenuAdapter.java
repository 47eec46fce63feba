/*
 * Feeds a RecyclerView from the controller's menu. refreshItems flattens the visible menu items
 * into a list of entry objects, and getItemViewType maps each entry class to a view type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder styles it from the
 * controller's settings. Type 0 is a plain item, 1 a submenu title, 2 a separator and 3 the header
 * view. setCheckedItem keeps at most one item checked while the list is rebuilt.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import life.dp.app.R;

public final class NavigationMenuAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final NavigationMenuController menuConfig;
    /**
     * The item this adapter last checked; setCheckedItem unchecks it when another item takes over.
     */
    public MenuItemImpl checkedItem;
    /**
     * True while refreshItems is running, so a nested call returns at once instead of clearing the
     * list halfway through the build.
     */
    public boolean isUpdating;

    public NavigationMenuAdapter(NavigationMenuController config) {
        this.items = new ArrayList();
        this.menuConfig = config;
        // Fills the list during construction, so the very first getItemCount already reflects the
        // menu.
        refreshItems();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        NavigationItem item = (NavigationItem) this.items.get(position);
        if (item instanceof NavigationSeparatorItem) return 2;
        if (item instanceof NavigationSubheaderItem) return 3;
        if (item instanceof NavigationTextItem) {
            // A text entry whose menu item has a submenu becomes a title row (type 1); all other
            // text entries are ordinary items (type 0).
            return ((NavigationTextItem) item).menuItem.hasSubMenu() ? 1 : 0;
        }
        throw new RuntimeException("Unknown item type.");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationViewHolder vh = (NavigationViewHolder) holder;
        int viewType = getItemViewType(position);
        ArrayList items = this.items;
        NavigationMenuController config = this.menuConfig;
        View itemView;
        if (viewType == 0) {
            NavigationMenuItemView item = (NavigationMenuItemView) vh.itemView;
            item.setIconTintList(config.itemIconTint);
            int i = config.itemTextAppearance;
            if (i != 0) item.setTextAppearance(i);
            ColorStateList colorStateList = config.itemTextColor;
            if (colorStateList != null) item.setTextColor(colorStateList);
            Drawable drawable = config.itemBackground;
            // The background is duplicated through its constant state, so each row gets its own
            // drawable instead of sharing one instance's state across rows.
            Drawable drawableCopy = drawable != null ? drawable.getConstantState().newDrawable() : null;
            WeakHashMap weakHashMap = ContentInsertHelper.viewRegistry;
            item.setBackground(drawableCopy);
            RippleDrawable rippleDrawable = config.itemForeground;
            if (rippleDrawable != null) item.setForeground(rippleDrawable.getConstantState().newDrawable());
            NavigationTextItem textItem = (NavigationTextItem) items.get(position);
            item.setNeedsEmptyIcon(textItem.needsEmptyIcon);
            int start = config.itemHorizontalPadding;
            int top = config.itemVerticalPadding;
            item.setPadding(start, top, start, top);
            item.setIconPadding(config.itemIconPadding);
            // The icon size is applied only when the controller marks it as custom; otherwise the
            // inflated default stands.
            if (config.hasCustomIconSize) item.setIconSize(config.itemIconSize);
            item.setMaxLines(config.itemMaxLines);
            item.b(textItem.menuItem);
            // Plain items pass false to ItemClickListener, whereas title and header rows pass
            // true.
            ContentInsertHelper.setDelegate(item, new ItemClickListener(this, position, false));
        } else if (viewType == 1) {
            TextView textView = (TextView) vh.itemView;
            textView.setText(((NavigationTextItem) items.get(position)).menuItem.title);
            int i2 = config.subheaderTextAppearance;
            if (i2 != 0) textView.setTextAppearance(i2);
            // Only the horizontal padding comes from the controller; the top and bottom keep their
            // inflated values.
            textView.setPadding(config.subheaderStartPadding, textView.getPaddingTop(), config.subheaderEndPadding, textView.getPaddingBottom());
            ColorStateList colorStateList2 = config.subheaderTextColor;
            if (colorStateList2 != null) textView.setTextColor(colorStateList2);
            ContentInsertHelper.setDelegate(textView, new ItemClickListener(this, position, true));
        } else if (viewType == 2) {
            NavigationSeparatorItem separatorItem = (NavigationSeparatorItem) items.get(position);
            // Top and bottom padding come from the entry itself. refreshItems gives separators
            // before submenus top padding only, and separators between groups padding on both
            // sides.
            vh.itemView.setPadding(config.separatorStartPadding, separatorItem.paddingTop, config.separatorEndPadding, separatorItem.paddingBottom);
        } else if (viewType == 3) {
            itemView = vh.itemView;
            ContentInsertHelper.setDelegate(itemView, new ItemClickListener(this, position, true));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NavigationMenuController config = this.menuConfig;
        if (viewType != 0) {
            if (viewType == 1) {
                return new SeparatorViewHolder(config.layoutInflater.inflate(R.layout.design_navigation_item_subheader, parent, false));
            }
            if (viewType == 2) {
                return new SeparatorViewHolder(config.layoutInflater.inflate(R.layout.design_navigation_item_separator, parent, false));
            }
            if (viewType != 3) return null;
            // The header entry reuses the controller's single headerLayout view instead of
            // inflating a layout.
            return new SeparatorViewHolder(config.headerLayout);
        }
        LayoutInflater inflater = config.layoutInflater;
        ClickDispatcher c = config.itemClickListener;
        View itemView = inflater.inflate(R.layout.design_navigation_item, parent, false);
        ViewWrapper vw = new ViewWrapper(itemView);
        itemView.setOnClickListener(c);
        return vw;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        NavigationViewHolder vh = (NavigationViewHolder) holder;
        // Only plain item rows (ViewWrapper holders) are cleared. The z container is emptied when
        // present, and compound drawables are removed from y, so nothing carries over into the
        // next bind.
        if (vh instanceof ViewWrapper) {
            NavigationMenuItemView itemView = (NavigationMenuItemView) vh.itemView;
            ViewGroup frameLayout = itemView.z;
            if (frameLayout != null) frameLayout.removeAllViews();
            itemView.y.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void refreshItems() {
        if (this.isUpdating) return;
        this.isUpdating = true;
        ArrayList items = this.items;
        items.clear();
        items.add(new NavigationSubheaderItem());
        NavigationMenuController config = this.menuConfig;
        int size = config.menu.getVisibleItems().size();
        // Starts at -1, so the first non-submenu item opens a new group unless its own group id is
        // also -1.
        int prevGroupId = -1;
        int subheaderInsertIndex = 0;
        boolean topLevelHasIcon = false;
        for (int i = 0; i < size; i++) {
            MenuItemImpl menuItem = (MenuItemImpl) config.menu.getVisibleItems().get(i);
            if (menuItem.isChecked()) {
                // When several items report checked, each call unchecks the previous one, so the
                // last checked item visited stays checked.
                setCheckedItem(menuItem);
            }
            if (menuItem.isCheckable()) {
                // Exclusive checking is switched off on every checkable item; single selection is
                // kept by setCheckedItem instead.
                menuItem.setExclusiveCheckable(false);
            }
            if (menuItem.hasSubMenu()) {
                MenuBuilder subMenu = menuItem.subMenu;
                // A submenu with no visible children adds no entries at all, not even its title.
                if (subMenu.hasVisibleItems()) {
                    // A top-padded separator comes before the submenu title unless the submenu is
                    // the first visible item.
                    if (i != 0) {
                        items.add(new NavigationSeparatorItem(config.separatorPadding, 0));
                    }
                    items.add(new NavigationTextItem(menuItem));
                    int subItemStart = items.size();
                    int subSize = subMenu.items.size();
                    boolean subHasIcon = false;
                    for (int j = 0; j < subSize; j++) {
                        MenuItemImpl subMenuItem = (MenuItemImpl) subMenu.getItem(j);
                        if (subMenuItem.isVisible()) {
                            if (!subHasIcon && subMenuItem.getIcon() != null) subHasIcon = true;
                            if (subMenuItem.isCheckable()) subMenuItem.setExclusiveCheckable(false);
                            if (subMenuItem.isChecked()) setCheckedItem(subMenuItem);
                            items.add(new NavigationTextItem(subMenuItem));
                        }
                    }
                    // once one sub item has an icon, all of them reserve icon space
                    if (subHasIcon) {
                        // Example: for visible children A without an icon and B with one, both A
                        // and B are flagged, so their text lines up.
                        int endIndex = items.size();
                        for (int k = subItemStart; k < endIndex; k++) {
                            ((NavigationTextItem) items.get(k)).needsEmptyIcon = true;
                        }
                    }
                }
            } else {
                int groupId = menuItem.groupId;
                if (groupId != prevGroupId) {
                    // On a group change, this records where the group's first entry will land.
                    // When a separator is added first, the index moves one past it.
                    subheaderInsertIndex = items.size();
                    topLevelHasIcon = menuItem.getIcon() != null;
                    if (i != 0) {
                        subheaderInsertIndex++;
                        items.add(new NavigationSeparatorItem(config.separatorPadding, config.separatorPadding));
                    }
                } else if (!topLevelHasIcon && menuItem.getIcon() != null) {
                    // first icon in this group: earlier items of the group reserve icon space too
                    topLevelHasIcon = true;
                    int endIndex = items.size();
                    // Example: a group's separator lands at 5, and entries at 6 and 7 have no
                    // icons. When the entry at 8 has an icon, 6 and 7 are flagged here, and 8 gets
                    // the flag below.
                    for (int k = subheaderInsertIndex; k < endIndex; k++) {
                        ((NavigationTextItem) items.get(k)).needsEmptyIcon = true;
                    }
                }
                NavigationTextItem textItem = new NavigationTextItem(menuItem);
                textItem.needsEmptyIcon = topLevelHasIcon;
                items.add(textItem);
                prevGroupId = groupId;
            }
        }
        this.isUpdating = false;
    }

    public final void setCheckedItem(MenuItemImpl item) {
        // Selecting the current item again, or selecting a non-checkable item, changes nothing.
        if (this.checkedItem == item || !item.isCheckable()) return;
        MenuItemImpl prevChecked = this.checkedItem;
        if (prevChecked != null) prevChecked.setChecked(false);
        this.checkedItem = item;
        item.setChecked(true);
    }
}
