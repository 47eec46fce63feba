package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;

import java.util.List;

/**
 * Touches on an image album's card stack (MessageContentBinder.buildImageAlbumStack): a tap opens
 * the album as a grid (its collapse bar closes it again); swiping the front card sideways far
 * enough throws it off and the next picture comes to the front (UiUpdateTask kind 0 rebuilds the
 * stack in place), a shorter swipe lets it fall back.
 */
public final class AlbumViewHolder implements View.OnTouchListener {
    public final Context host;
    public final ChatAdapter adapter;
    public final RedPacketViewHolder item;
    /** the bubble's album host the stack sits in, and the stack itself */
    public final LinearLayout stackContainer;
    public final FrameLayout stackView;
    public final View topCard;
    /** the album's pictures, its state id, whether it is the local user's, and the picture loader */
    public final List<ImageAlbumMessage.Item> options;
    public final String folderName;
    public final boolean images;
    public final Binarizer listener;
    public final int cardWidth;
    public final int layers;
    /** set while the front card flies off, so a second swipe waits */
    public boolean switching;
    public float downX;
    public boolean moved;

    public AlbumViewHolder(Context host, ChatAdapter adapter, RedPacketViewHolder item, LinearLayout stackContainer, FrameLayout stackView,
            View topCard, List<ImageAlbumMessage.Item> options, String folderName, boolean images, Binarizer listener, int cardWidth, int layers) {
        this.host = host;
        this.adapter = adapter;
        this.item = item;
        this.stackContainer = stackContainer;
        this.stackView = stackView;
        this.topCard = topCard;
        this.options = options;
        this.folderName = folderName;
        this.images = images;
        this.listener = listener;
        this.cardWidth = cardWidth;
        this.layers = layers;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                moved = false;
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (switching) {
                    return true;
                }
                if (moved || Math.abs(dx) > ViewConfiguration.get(host).getScaledTouchSlop()) {
                    moved = true;
                    topCard.setTranslationX(dx);
                    topCard.setRotation(dx / Math.max(1, cardWidth) * 10f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    ImageAlbumMessage.toggleExpanded(folderName);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                if (!switching && Math.abs(dx) > cardWidth / 3f) {
                    switching = true;
                    topCard.animate().translationX(Math.signum(dx) * cardWidth * 1.5f).alpha(0f).setDuration(150)
                            .withEndAction(new UiUpdateTask(this, options.size(), true, 0)).start();
                } else {
                    topCard.animate().translationX(0f).rotation(0f).setDuration(150).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!switching) {
                    topCard.animate().translationX(0f).rotation(0f).setDuration(150).start();
                }
                return true;
            default:
                return false;
        }
    }
}
