/*
 * Holds the text and check views of a track list item, looked up by the exo_text and exo_check
 * ids. When ArrayUtils.sdkInt is below 26, the item view is also made focusable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import life.dp.app.R;

public final class TrackSelectionViewHolder extends androidx.recyclerview.widget.r {
    public final View check;
    public final TextView text;

    public TrackSelectionViewHolder(View view) {
        super(view);
        if (ArrayUtils.sdkInt < 26) {
            view.setFocusable(true);
        }
        this.text = (TextView) view.findViewById(R.id.exo_text);
        this.check = view.findViewById(R.id.exo_check);
    }
}
