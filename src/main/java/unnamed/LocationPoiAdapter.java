/*
 * Turns each PoiItem in poiItems into a row showing its title and an address built from its parts,
 * plus a checkbox. The checkbox is ticked only on the row at selectedPosition. setSelectedPosition
 * is the single place where the selection changes. It redraws the list and then passes the chosen
 * PoiItem, or null, to the callback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.impl.GetLocationPOIListUIWrapper;

import java.util.List;

import life.dp.app.R;

/**
 * The places near the map's centre on the pick-a-location screen; the checked row is the place to
 * send. A tap on a row checks it (ClickDispatcher2 19).
 */
public final class LocationPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GetLocationPOIListUIWrapper dataView;
    public final GetLocationActivity activity;
    public final List poiItems;
    /**
     * -1 means no row is checked, because no position matches it.
     */
    public int selectedPosition = -1;
    /**
     * May be null. A selection change then only redraws the list.
     */
    public PoiItemSelectedCallback callback;

    public LocationPoiAdapter(GetLocationPOIListUIWrapper dataView, GetLocationActivity activity, List poiItems) {
        this.dataView = dataView;
        this.activity = activity;
        this.poiItems = poiItems;
    }

    /** Checks the row (-1: none) and tells the callback the checked place. */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The whole list is redrawn because both the old and the new checked rows have to change.
        notifyDataSetChanged();
        if (this.callback != null) {
            // Positions outside the list, including -1, report null. For example, position 5 with
            // 3 items gives null.
            boolean valid = position >= 0 && position < getItemCount();
            this.callback.onPoiSelected(valid ? (PoiItem) this.poiItems.get(position) : null);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as having no rows.
        return this.poiItems == null ? 0 : this.poiItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsItemViewHolder row = (SettingsItemViewHolder) holder;
        // The tag is set again on every bind, since recycled holders move to other positions.
        row.itemView.setTag(position);
        PoiItem poiItem = (PoiItem) this.poiItems.get(position);
        row.titleView.setText(poiItem.getTitle());
        // Non-null parts are joined with no separators. For example, province "A", city "B" and
        // snippet "C" give "ABC".
        StringBuilder address = new StringBuilder();
        if (poiItem.getProvinceName() != null) address.append(poiItem.getProvinceName());
        if (poiItem.getCityName() != null) address.append(poiItem.getCityName());
        if (poiItem.getAdName() != null) address.append(poiItem.getAdName());
        if (poiItem.getSnippet() != null) address.append(poiItem.getSnippet());
        row.subtitleView.setText(address.toString());
        row.checkBox.setVisibility(View.VISIBLE);
        row.checkBox.setChecked(position == this.selectedPosition);
        // The checkbox does not take clicks, so taps reach the row's listener. Its checked state
        // then only ever follows selectedPosition.
        row.checkBox.setClickable(false);
        row.itemView.setOnClickListener(new ClickDispatcher2(this, 19));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.chatting_get_location_pio_item, parent, false);
        SettingsItemViewHolder holder = new SettingsItemViewHolder(inflate);
        // The holder's views are looked up once here and reused on every bind.
        holder.titleView = (TextView) inflate.findViewById(R.id.chatting_get_location_pio_item_tv_title);
        holder.subtitleView = (TextView) inflate.findViewById(R.id.chatting_get_location_pio_item_tv_message);
        holder.checkBox = (CheckBox) inflate.findViewById(R.id.chatting_get_location_pio_item_checkBox);
        return holder;
    }
}
