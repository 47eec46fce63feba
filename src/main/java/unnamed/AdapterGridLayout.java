/*
 * Hosts a GridView, inflated from a caller-given layout, inside a LinearLayout that fills its
 * parent. A subclass supplies the grid's adapter through createGridViewAdapter. The constructor
 * wires the adapter and an item click listener once. Afterwards getGridViewAdapter and setListData
 * reach that adapter by casting whatever the grid holds to GridAdapter.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class AdapterGridLayout extends LinearLayout {
    public final GridView gridView;
    public final View rootView;

    public AdapterGridLayout(Activity activity, int layoutId, int gridViewId, int itemLayoutId, int itemImageId, int itemTextId, ArrayList list) {
        super(activity);
        this.rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        addView(this.rootView, new LinearLayout.LayoutParams(-1, -1));
        this.gridView = (GridView) this.rootView.findViewById(gridViewId);
        // createGridViewAdapter runs inside the superclass constructor, before any subclass field
        // initializers, so an implementation can rely only on its parameters.
        this.gridView.setAdapter(createGridViewAdapter(activity, itemLayoutId, itemImageId, itemTextId, list));
        this.gridView.setOnItemClickListener(new ItemListener(1));
    }

    public abstract GridAdapter createGridViewAdapter(Activity activity, int itemLayoutId, int itemImageId, int itemTextId, ArrayList list);

    public GridAdapter getGridViewAdapter() {
        return (GridAdapter) this.gridView.getAdapter();
    }

    public GridView getGridview() {
        return this.gridView;
    }

    public void setListData(ArrayList<GridItem> list) {
        getGridViewAdapter().setItems(list);
    }
}
