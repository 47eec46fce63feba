/*
 * Row holder for a RecyclerView list with title, subtitle and checkbox views; the constructor
 * leaves these unset for callers to assign.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingsItemViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitleView;
    public TextView titleView;
    public CheckBox checkBox;

    public SettingsItemViewHolder(View view) {
        super(view);
    }
}
