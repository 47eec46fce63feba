package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one favourites row (FavoritesAdapter), kept as the row's tag.
 */
public final class ItemViewHolder {
    public FrameLayout imageContainer;
    public ImageView image;
    public PlayIconView videoIcon;
    public LinearLayout textContainer;
    public TextView titleText;
    public TextView sourceText;
    public TextView timeText;
}
