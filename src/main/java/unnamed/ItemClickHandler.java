package unnamed;

import android.view.View;

/**
 * Click on one entry of a PopupMenuBuilder (kind 0): closes the menu and hands the entry's
 * position to the menu's PopupMenuItemClickListener.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ItemClickHandler(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PopupMenuBuilder popup = (PopupMenuBuilder) this.target;
        PopupMenuItemClickListener listener = popup.itemClickListener;
        popup.dismiss();
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }
}
