package unnamed;

import android.content.Context;
import android.view.View;

import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;

import java.util.List;

/** A picture of an opened album: a tap shows the album in the image browser at this picture. */
public final class ImageClickListener implements View.OnClickListener {
    public final Context context;
    public final int index;
    public final List<ImageAlbumMessage.Item> items;

    public ImageClickListener(Context context, int index, List<ImageAlbumMessage.Item> items) {
        this.context = context;
        this.index = index;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        MessageContentBinder.openImageBrowser(context, index, items);
    }
}
