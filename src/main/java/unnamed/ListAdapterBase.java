package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over items, a list that setData replaces (null gives an empty list).
 */
public abstract class ListAdapterBase extends BaseAdapter {
    public final Context context;
    public ArrayList items = new ArrayList();

    public ListAdapterBase(Context context) {
        this.context = context;
    }

    public void setData(ArrayList list) {
        items = list == null ? new ArrayList() : list;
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
