package unnamed;

import android.view.View;

/**
 * A long press on a picture inside a message bubble (an opened album): the bubble's own long
 * press (the message menu) runs, as if the bubble had been pressed.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final RedPacketViewHolder holder;
    public final int kind;

    public ImageLongClickListener(RedPacketViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.bgView != null && holder.bgView.performLongClick();
    }
}
