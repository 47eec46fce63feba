package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;

/**
 * An opened image album's collapse bar (kind 1): the album with this state id goes back to its
 * card stack and the chat list redraws.
 */
public final class ChatImageActionListener implements View.OnClickListener {
    public final int kind;
    public final String albumId;
    public final ChatAdapter adapter;

    public ChatImageActionListener(int kind, String albumId, ChatAdapter adapter) {
        this.kind = kind;
        this.albumId = albumId;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ImageAlbumMessage.isExpanded(albumId)) {
            ImageAlbumMessage.toggleExpanded(albumId);
        }
        adapter.notifyDataSetChanged();
    }
}
