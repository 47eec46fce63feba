/*
 * Lists one kind of track for a media3 player control view as selectable rows, with row 0 kept for
 * an automatic or none header and row p showing items[p - 1]. setItems swaps in a list of
 * TrackInfo and switches the control view's image to show whether any track in it is selected.
 * Binding reads the player's current parameters to decide which check marks are visible, then
 * attaches click listeners for each row. bindOption does nothing while the control view has no
 * player.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;

public final class TrackSelectionAdapter extends RecyclerView.Adapter {
    /**
     * A value of 0 gives the automatic header in bindOption and any other value gives the none
     * header; 1 also makes bindItem re-apply track checks from trackSelected alone.
     */
    public final int type;
    /**
     * view and playerView are both set to the same control view.
     */
    public final PlayerControlView view;
    public final PlayerControlView playerView;
    /**
     * Holds TrackInfo entries; list index i is shown at row i + 1 because row 0 is the header.
     */
    public List items = new ArrayList();

    public TrackSelectionAdapter(PlayerControlView playerControlView, int type) {
        this.type = type;
        this.view = playerControlView;
        this.playerView = playerControlView;
    }

    private final void log(String str) {
    }

    @Override
    public final int getItemCount() {
        // An empty list shows no rows at all, not even the header; otherwise 3 tracks give 4 rows.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both branches delegate to bindItem, which makes its own switch on type.
        switch (this.type) {
            case 1:
                bindItem((TrackSelectionViewHolder) viewHolder, position);
                return;
            default:
                bindItem((TrackSelectionViewHolder) viewHolder, position);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row, header included, uses the same list item layout, inflated with the control
        // view's context and not attached, since RecyclerView attaches it.
        return new TrackSelectionViewHolder(LayoutInflater.from(this.playerView.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }

    /**
     * Returns true at the first listed track whose group is a key in the parameters' q map, and
     * false for an empty list.
     */
    public boolean hasSelectedTrack(jh1 parameters) {
        for (int i = 0; i < this.items.size(); i++) {
            if (parameters.q.containsKey(((TrackInfo) this.items.get(i)).item.trackGroup)) {
                return true;
            }
        }
        return false;
    }

    public void setItems(List list) {
        PlayerControlView playerControlView = this.view;
        // The control view's image w reflects whether any track in the new list is selected.
        ImageView imageView = playerControlView.w;
        boolean anySelected = false;
        // Stops at the first selected track; an empty list leaves anySelected false.
        for (int i = 0; i < list.size(); i++) {
            TrackInfo trackInfo = (TrackInfo) list.get(i);
            TrackGroupHolder trackGroupHolder = trackInfo.item;
            int trackIndex = trackInfo.index;
            if (trackGroupHolder.trackSelected[trackIndex]) {
                anySelected = true;
                break;
            }
        }
        if (imageView != null) {
            // The selected state shows drawable b0 with description d0, otherwise c0 with e0; a
            // missing image view is skipped, but the list is still replaced.
            imageView.setImageDrawable(anySelected ? playerControlView.b0 : playerControlView.c0);
            imageView.setContentDescription(anySelected ? playerControlView.d0 : playerControlView.e0);
        }
        this.items = list;
    }

    public void bindItem(TrackSelectionViewHolder trackSelectionViewHolder, int position) {
        switch (this.type) {
            case 1:
                bindOption(trackSelectionViewHolder, position);
                // For type 1, a track row's check is set again from trackSelected alone, replacing
                // the value bindOption derived from the override map too; this also runs when
                // bindOption returned early for lack of a player.
                if (position > 0) {
                    TrackInfo trackInfo = (TrackInfo) this.items.get(position - 1);
                    View view = trackSelectionViewHolder.check;
                    TrackGroupHolder trackGroupHolder = trackInfo.item;
                    int trackIndex = trackInfo.index;
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the check's space in
                    // the row.
                    view.setVisibility(trackGroupHolder.trackSelected[trackIndex] ? 0 : 4);
                    return;
                }
                return;
            default:
                bindOption(trackSelectionViewHolder, position);
                return;
        }
    }

    public final void bindOption(TrackSelectionViewHolder trackSelectionViewHolder, int position) {
        PlayerApi player = this.playerView.j0;
        // With no player nothing is bound, so a recycled row keeps its previous text, check and
        // click listener.
        if (player == null) {
            return;
        }
        // Row 0 is the "auto" or "none" entry, the rest map to items[position - 1]
        if (position == 0) {
            switch (this.type) {
                case 0: {
                    trackSelectionViewHolder.text.setText(R.string.exo_track_selection_auto);
                    PlayerApi currentPlayer = this.view.j0;
                    // The auto row is checked only when no listed track group has an entry in the
                    // player's parameters; a single entry for any group hides its check.
                    boolean overridden = hasSelectedTrack(((kx1) currentPlayer).j0());
                    trackSelectionViewHolder.check.setVisibility(overridden ? 4 : 0);
                    trackSelectionViewHolder.itemView.setOnClickListener(new DispatchClickListener(this, 1));
                    break;
                }
                default: {
                    trackSelectionViewHolder.text.setText(R.string.exo_track_selection_none);
                    // The none row is checked only when no listed track is marked selected; an
                    // empty list leaves it checked.
                    boolean noneSelected = true;
                    for (int i = 0; i < this.items.size(); i++) {
                        TrackInfo trackInfo = (TrackInfo) this.items.get(i);
                        TrackGroupHolder trackGroupHolder = trackInfo.item;
                        if (trackGroupHolder.trackSelected[trackInfo.index]) {
                            noneSelected = false;
                            break;
                        }
                    }
                    trackSelectionViewHolder.check.setVisibility(noneSelected ? 0 : 4);
                    trackSelectionViewHolder.itemView.setOnClickListener(new DispatchClickListener(this, 3));
                    break;
                }
            }
            return;
        }
        TrackInfo trackInfo = (TrackInfo) this.items.get(position - 1);
        zg6 trackGroup = trackInfo.item.trackGroup;
        // A track row is checked only when its group has an entry in the parameters' q map and its
        // own index is marked selected, so a selected track whose group has no entry stays
        // unchecked.
        boolean selected = ((kx1) player).j0().q.get(trackGroup) != null && trackInfo.item.trackSelected[trackInfo.index];
        trackSelectionViewHolder.text.setText(trackInfo.label);
        trackSelectionViewHolder.check.setVisibility(selected ? 0 : 4);
        // The listener receives the player, the group and the track, so the click can act on the
        // selection without looking them up again.
        trackSelectionViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, player, trackGroup, trackInfo, 3));
    }
}
