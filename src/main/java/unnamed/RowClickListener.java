package unnamed;

/**
 * Told which row of a list was tapped.
 */
public interface RowClickListener {
    void onItemClick(int position);
}
