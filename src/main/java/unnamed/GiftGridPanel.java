package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;

/**
 * A page of the gift popup showing the gift catalogue as a grid (one GridItem per gift, in
 * catalogue order); a click on a gift hands it to sendGift. Subclasses make the grid
 * (createAdapter) and say what sending means. hostActivity is the chat, targetId the friend's uid.
 */
public abstract class GiftGridPanel extends LinearLayout {
    public final Object hostActivity;
    public final Object targetId;
    public AdapterGridLayout gridLayout;

    public GiftGridPanel(Activity activity, String targetId) {
        super(activity);
        this.hostActivity = activity;
        this.targetId = targetId;
        setOrientation(VERTICAL);
    }

    public abstract AdapterGridLayout createAdapter(Activity activity, ArrayList list);

    public abstract void sendGift(Gift gift);

    /** Shows the gifts of meta, replacing the grid shown before. */
    public void setGifts(GiftsMeta meta) {
        ArrayList items = new ArrayList();
        for (Object o : meta.getGiftsData().dataList) {
            Gift gift = (Gift) o;
            items.add(new GridItem(new GiftItemAction(this, gift, 1), gift.getGift_name()));
        }
        if (gridLayout != null) {
            removeView(gridLayout);
        }
        gridLayout = createAdapter((Activity) hostActivity, items);
        addView(gridLayout, new LayoutParams(-1, -1));
    }
}
