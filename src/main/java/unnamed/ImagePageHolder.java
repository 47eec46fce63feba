package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.TouchableImageView;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageDragDismissLayout;

/**
 * One page of ChatImageBrowserActivity: a zoomable image (imageView) inside the drag-to-dismiss
 * layout (pageView), which moves and scales as a whole while dragged.
 */
public final class ImagePageHolder extends RecyclerView.ViewHolder {
    public final View pageView;
    public final TouchableImageView imageView;

    public ImagePageHolder(ChatImageDragDismissLayout pageView, TouchableImageView imageView) {
        super(pageView);
        this.pageView = pageView;
        this.imageView = imageView;
    }
}
