/*
 * RecyclerView adapter for the player's playback-speed list, with one row per label in texts and
 * the float speeds kept alongside. Rows are inflated from exo_styled_sub_settings_list_item
 * through the PlayerControlView's context. The row at selectedIndex is marked selected and its
 * check view is shown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import life.dp.app.R;

public final class SpeedListAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public final PlayerControlView playerControlView;
    public final float[] speeds;
    public final String[] texts;

    public SpeedListAdapter(PlayerControlView playerControlView, String[] speedTexts, float[] speedFloats) {
        this.playerControlView = playerControlView;
        this.texts = speedTexts;
        this.speeds = speedFloats;
    }

    @Override
    public final int getItemCount() {
        return texts.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackSelectionViewHolder settingsHolder = (TrackSelectionViewHolder) holder;
        View mask = settingsHolder.check;
        // getItemCount is texts.length, so this guard holds for every row the RecyclerView binds.
        if (position < this.texts.length) {
            settingsHolder.text.setText(this.texts[position]);
        }
        if (position == this.selectedIndex) {
            settingsHolder.itemView.setSelected(true);
            mask.setVisibility(0);
        } else {
            settingsHolder.itemView.setSelected(false);
            // INVISIBLE (4) rather than GONE keeps the check view's space in the row layout.
            mask.setVisibility(4);
        }
        // A new listener is bound each time a row is bound, carrying this adapter and that row's
        // position.
        settingsHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackSelectionViewHolder(LayoutInflater.from(this.playerControlView.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false));
    }
}
