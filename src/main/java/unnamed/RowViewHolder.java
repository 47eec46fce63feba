/*
 * Holds references to one row's checkbox and image view.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

public final class RowViewHolder {
    public CheckBox checkBox;
    public ImageView image;
}
