package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A ListView adapter whose rows are inflated from layoutResId. The rows come from getItems(),
 * which is read again on every notifyDataSetChanged, so the subclass's data source stays the
 * only copy.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public final Context context;
    public final int layoutResId;
    public final LayoutInflater inflater;
    public ArrayList<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract ArrayList<T> getItems();

    /** Shows list (none for null) at once; a later notifyDataSetChanged reads getItems() again. */
    public void bindItems(ArrayList<T> list) {
        items = list != null ? list : new ArrayList<>();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        ArrayList<T> current = getItems();
        items = current != null ? current : new ArrayList<>();
        super.notifyDataSetChanged();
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
