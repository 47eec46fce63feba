/*
 * Shows location search results (PoiItem entries) for SearchLocationActivity in a RecyclerView,
 * with the search keyword coloured in each title and address. onCreateViewHolder inflates a row
 * and caches its title, subtitle and checkbox views in a SettingsItemViewHolder. onBindViewHolder
 * fills those views for one position, hides the checkbox, stores the position as the row's tag and
 * installs a ClickDispatcher with code 22.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.selsatec.chat.logic.chat_root.sendlocation.SearchLocationActivity;

import java.util.List;

import life.dp.app.R;

public final class LocationSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public SearchLocationActivity activity;
    /**
     * Untyped list whose elements are cast to PoiItem when bound; null is treated as an empty
     * list.
     */
    public List poiItems;
    public String keyword;
    public TypedHolder locationListener;
    
    /**
     * Wraps only the first occurrence of s2 in a coloured font tag and parses the result as HTML.
     * For example, "Central Park" with "Park" gives "Central <font color=#ff6432>Park</font>". A
     * null s2 makes contains throw; that is caught and logged, and s is returned unchanged. A null
     * s or no match also returns s unchanged.
     */
    public static CharSequence highlightKeyword(final String s, final String s2) {
        try {
            if (s != null && s.contains(s2)) {
                final int index = s.indexOf(s2);
                final int length = s2.length();
                final StringBuilder sb = new StringBuilder();
                sb.append(s.substring(0, index));
                sb.append("<font color=#ff6432>");
                sb.append(s.substring(index, index + length));
                sb.append("</font>");
                sb.append(s.substring(index + length, s.length()));
                return Html.fromHtml(sb.toString());
            }
        }
        catch (Exception ex) {
            Log.w("op5", ex);
        }
        return s;
    }
    
    @Override
    public final int getItemCount() {
        int size;
        if (this.poiItems == null) {
            size = 0;
        }
        else {
            size = this.poiItems.size();
        }
        return size;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder r, final int n) {
        final SettingsItemViewHolder settingsItemViewHolder = (SettingsItemViewHolder)r;
        final View itemView = (View)settingsItemViewHolder.itemView;
        final TextView textView = (TextView)settingsItemViewHolder.titleView;

        itemView.setTag(n);
        final PoiItem poiItem = (PoiItem)this.poiItems.get(n);
        settingsItemViewHolder.checkBox.setVisibility(View.GONE);
        
        final String title = poiItem.getTitle();
        // An empty or null keyword shows the title as plain text.
        if (TextUtils.isEmpty((CharSequence)this.keyword)) {
            // 主标题
            textView.setText((CharSequence)title);
        }
        else {
            // 局部着色关键字显示
            textView.setText(highlightKeyword(title, this.keyword));
        }

        // Province, city, district and snippet are joined with no separators; a null part is
        // appended as the text "null".
        final StringBuilder sb = new StringBuilder();
        sb.append(poiItem.getProvinceName());
        sb.append(poiItem.getCityName());
        sb.append(poiItem.getAdName());
        sb.append(poiItem.getSnippet());
        
        // 详细地址着色关键字显示
        ((SettingsItemViewHolder)r).subtitleView.setText(highlightKeyword(sb.toString(), this.keyword));
        ((SettingsItemViewHolder)r).itemView.setOnClickListener((View.OnClickListener)new ClickDispatcher(this, 22));
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.chatting_get_location_pio_item, viewGroup, false);
        final SettingsItemViewHolder settingsItemViewHolder = new SettingsItemViewHolder(inflate);
        settingsItemViewHolder.titleView = (TextView)inflate.findViewById(R.id.chatting_get_location_pio_item_tv_title);
        settingsItemViewHolder.subtitleView = (TextView)inflate.findViewById(R.id.chatting_get_location_pio_item_tv_message);
        settingsItemViewHolder.checkBox = (CheckBox)inflate.findViewById(R.id.chatting_get_location_pio_item_checkBox);

        return settingsItemViewHolder;
    }
}
