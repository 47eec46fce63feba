package unnamed;

/**
 * One cell of a grid built on AdapterGridLayout (GridAdapter.items): the text shown under it, and
 * its action (GridItemData) whose data the adapters draw.
 */
public class GridItem {
    public final GridItemData action;
    public final Object data;
    public final String text;

    public GridItem(GridItemData action, String text) {
        this.action = action;
        this.data = action != null ? action.data : null;
        this.text = text;
    }
}
