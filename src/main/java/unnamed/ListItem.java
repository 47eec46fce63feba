package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

/**
 * The grid adapter of a gift panel page (ItemFactory): each cell shows its text (GridItem.text)
 * and, when the cell carries a Gift, the gift's picture. mode is the page it serves (0 the
 * package of received gifts, 1 the others), as ItemFactory passes it.
 */
public final class ListItem extends GridAdapter {
    public final int mode;

    public ListItem(Activity context, int itemLayout, int textViewId, int imageViewId, int mode) {
        super(context, itemLayout, textViewId, imageViewId);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
        GridItem item = (GridItem) getItem(position);
        TextView textView = (TextView) view.findViewById(textViewId);
        ImageView imageView = (ImageView) view.findViewById(imageViewId);
        if (textView != null) {
            textView.setText(item.text);
        }
        if (imageView != null && item.data instanceof Gift) {
            GiftsMeta.showGiftDrawable(context, imageView, ((Gift) item.data).getRes_drawable_id());
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
