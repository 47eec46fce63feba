package unnamed;

/**
 * Told which row of a list was tapped.
 */
public interface Listener2 {
    void onItemClick(int position);
}
