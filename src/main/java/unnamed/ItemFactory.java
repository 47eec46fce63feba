/*
 * Grid layout whose adapter is always a ListItem filled with the given items. The kind fixed at
 * construction only picks the final ListItem constructor argument.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class ItemFactory extends AdapterGridLayout {
    public final int kind;

    public ItemFactory(Activity activity, int i, int i2, int i3, int i4, int i5, ArrayList list, int kind) {
        super(activity, i, i2, i3, i4, i5, list);
        this.kind = kind;
    }

    @Override
    public final GridAdapter createGridViewAdapter(Activity activity, int i, int i2, int i3, ArrayList arrayList) {
        // Kind 0 passes 0 to ListItem and any other kind passes 1; both branches then call
        // setItems with the same list.
        switch (this.kind) {
            case 0:
                ListItem listItem = new ListItem(activity, i, i2, i3, 0);
                listItem.setItems(arrayList);
                return listItem;
            default:
                ListItem listItem2 = new ListItem(activity, i, i2, i3, 1);
                listItem2.setItems(arrayList);
                return listItem2;
        }
    }
}
