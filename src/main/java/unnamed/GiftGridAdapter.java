package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackage;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

/**
 * Draws the gift cells (GridItem) of a gift page: the gift's picture in imageViewId and its name in
 * textViewId; a gift in the user's package (GiftInPackage) also shows its quantity.
 */
public final class GiftGridAdapter extends GridAdapter {

    public GiftGridAdapter(Activity context, int itemLayout, int textViewId, int imageViewId) {
        super(context, itemLayout, textViewId, imageViewId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
        GridItem item = (GridItem) items.get(position);
        String text = item.text;
        if (item.data instanceof GiftInPackage) {
            text = text + " x" + ((GiftInPackage) item.data).getQuantity();
        }
        ((TextView) view.findViewById(textViewId)).setText(text);
        if (item.data instanceof Gift) {
            GiftsMeta.showGiftDrawable(context, (ImageView) view.findViewById(imageViewId), ((Gift) item.data).getRes_drawable_id());
        }
        return view;
    }
}
