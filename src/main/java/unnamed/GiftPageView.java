package unnamed;

import android.app.Activity;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * One page of gift cells (GridItem) drawn by a GiftGridAdapter; owner is the page set it belongs
 * to (a GiftPackageViewBase or a GiftGridPanel).
 */
public final class GiftPageView extends AdapterGridLayout {
    public final Object owner;

    public GiftPageView(Object owner, Activity activity, ArrayList items) {
        super(activity, R.layout.chatting_gift_forget_gridview, R.id.chatting_gift_forget_gridview_id,
                R.layout.chatting_gift_forget_gridview_item, R.id.chatting_gift_forget_gridview_item_nameView,
                R.id.chatting_gift_forget_gridview_item_imageView, items);
        this.owner = owner;
    }

    @Override
    public GridAdapter createGridViewAdapter(Activity activity, int itemLayoutId, int textViewId, int imageViewId, ArrayList list) {
        GiftGridAdapter adapter = new GiftGridAdapter(activity, itemLayoutId, textViewId, imageViewId);
        adapter.setItems(list);
        return adapter;
    }
}
