package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** An album card's thumbnail arrived: the chat list redraws and finds it in the loader's memory. */
public final class ThumbnailCallback implements Binarizer.Callback {
    public final ChatAdapter adapter;

    public ThumbnailCallback(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
