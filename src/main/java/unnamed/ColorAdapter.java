package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.mall.shop.dto.Color;

import java.util.ArrayList;

/**
 * The colours of a good (GoodColorPicker); the chosen one is shown bold.
 */
public final class ColorAdapter extends BaseAdapter {
    public final GoodColorPicker picker;
    public final ArrayList colors;

    public ColorAdapter(GoodColorPicker picker, ArrayList colors) {
        this.picker = picker;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Also makes the list as tall as its rows, since it sits in the detail's scroll view.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        FormEncoder.fixHeight(picker.colorListView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setText(((Color) colors.get(position)).getColor_desc());
        row.setTypeface(null, position == picker.selectedIndex && picker.selectedColor != null ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
