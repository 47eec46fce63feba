package unnamed;

/**
 * Receives the position of the clicked entry of a popup menu (PopupMenuBuilder).
 */
public interface ItemClickListener3 {
    void onItemClick(int position);
}
