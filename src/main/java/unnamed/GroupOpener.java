package unnamed;

/**
 * Opens the group at a position of a group list (the row the user tapped).
 */
public interface GroupOpener {
    void openGroupAt(int position);
}
