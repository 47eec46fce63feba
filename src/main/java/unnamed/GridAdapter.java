package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The adapter of a grid built on AdapterGridLayout: its cells (GridItem) drawn with itemLayout,
 * where textViewId shows a cell's text and imageViewId its picture. Subclasses draw the cells.
 */
public abstract class GridAdapter extends BaseAdapter {
    public final Activity context;
    public final LayoutInflater inflater;
    public final int itemLayout;
    public final int textViewId;
    public final int imageViewId;
    public ArrayList items = new ArrayList<GridItem>();

    public GridAdapter(Activity context, int itemLayout, int textViewId, int imageViewId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
        this.textViewId = textViewId;
        this.imageViewId = imageViewId;
    }

    /** Shows items (none for null); the caller tells the grid with notifyDataSetChanged. */
    public void setItems(ArrayList items) {
        this.items = items != null ? items : new ArrayList<GridItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
