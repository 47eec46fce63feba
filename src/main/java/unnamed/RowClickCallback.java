package unnamed;

/**
 * Receives the adapter position of a clicked list row.
 */
public interface RowClickCallback {
    void onRowClick(int position);
}
