/*
 * Receives list change notifications as int pairs: inserts, removals, moves and changes.
 */
package unnamed;

public interface IntPairListener {
    void onInsert(int positionStart, int itemCount);

    void onRemove(int position, int itemCount);

    void onMove(int fromPosition, int toPosition);

    void onChange(int position, int payload);
}
