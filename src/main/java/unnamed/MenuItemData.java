package unnamed;

/**
 * One entry of a popup menu (PopupMenuBuilder): its text, icon (-1 for none) and the action type
 * the menu's PopupMenuItemClickListener switches on.
 */
public class MenuItemData {
    public String title;
    public int type;
    public int iconRes = -1;
    /** shown as a destructive action (delete, revoke) */
    public boolean destructive;
}
