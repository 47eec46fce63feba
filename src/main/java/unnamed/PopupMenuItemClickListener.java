package unnamed;

/**
 * Receives the position of the clicked entry of a popup menu (PopupMenuBuilder).
 */
public interface PopupMenuItemClickListener {
    void onItemClick(int position);
}
