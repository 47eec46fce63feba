package unnamed;

/**
 * What a cell of a grid built on AdapterGridLayout stands for: its data (a profile voice or photo,
 * a gift ...) and kind; onResult runs when the cell is clicked (ItemListener 1), with that data.
 */
public class GridItemData {
    public final Object data;
    public final int kind;

    public GridItemData(Object data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    /** A plain cell does nothing when clicked; subclasses open or send what it shows. */
    public void onResult(Object result) {
    }
}
