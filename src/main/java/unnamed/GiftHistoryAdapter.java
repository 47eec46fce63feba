/*
 * Shows the received-gift history as list rows, one per GiftHistory, with the gift's picture,
 * sender nickname, price and receipt time. setListData stores a copy of the given list and
 * getItems returns that list, while getView fills each row from the inherited items list at the
 * given position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_friend.gift.model.GiftHistory;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;

/**
 * The received-gifts history: per row the gift's picture, who sent it, its price and when.
 */
public class GiftHistoryAdapter extends BaseListAdapter<GiftHistory> {
    public ArrayList<GiftHistory> listData = new ArrayList<>();

    public GiftHistoryAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setListData(List<GiftHistory> data) {
        // Copies the caller's list so later changes to it do not reach the adapter; null gives an
        // empty list instead of null.
        listData = data != null ? new ArrayList<>(data) : new ArrayList<>();
    }

    @Override
    public ArrayList<GiftHistory> getItems() {
        return listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and layoutResId is inflated only when there is none;
        // attachToRoot is false because the list attaches the row itself.
        View view = convertView != null ? convertView : inflater.inflate(layoutResId, parent, false);
        GiftHistory history = items.get(position);
        // The price goes through String.valueOf because an int passed to setText would be read as
        // a string resource id.
        GiftsMeta.showGiftDrawable(context, (ImageView) view.findViewById(R.id.chatting_gift_history_list_item_giftView),
                history.getRes_drawable_id());
        ((TextView) view.findViewById(R.id.chatting_gift_history_list_item_fromView)).setText(history.getFriendNickName());
        ((TextView) view.findViewById(R.id.chatting_gift_history_list_item_priceView)).setText(String.valueOf(history.getPrice()));
        ((TextView) view.findViewById(R.id.chatting_gift_history_list_item_timeView)).setText(history.getGet_time());
        return view;
    }
}
