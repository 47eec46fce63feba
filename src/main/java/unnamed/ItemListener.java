package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Kind 1: a click on a cell of a grid built on AdapterGridLayout runs that cell's action with its
 * data.
 */
public final class ItemListener implements AdapterView.OnItemClickListener {
    public final int kind;

    public ItemListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GridItem && ((GridItem) item).action != null) {
            ((GridItem) item).action.onResult(((GridItem) item).data);
        }
    }
}
