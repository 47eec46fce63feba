package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture MessageContentBinder.loadImageWithFallback asked for arrived: it replaces the
 * placeholder, rounded (radius in dp, with the border) like a picture that was there at once.
 * itemSegment is the placeholder resource that stays when the picture cannot be had.
 */
public final class ImageLoadCallback implements Binarizer.Callback {
    public final int radius;
    public final Context context;
    public final int borderWidth;
    public final int borderColor;
    public final ChatAdapter adapter;
    public final int itemSegment;

    public ImageLoadCallback(int radius, Context context, int borderWidth, int borderColor, ChatAdapter adapter, int itemSegment) {
        this.radius = radius;
        this.context = context;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.adapter = adapter;
        this.itemSegment = itemSegment;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap) {
        if (bitmap == null || view == null) {
            return;
        }
        if (radius > 0) {
            RoundedBitmapUtils.setRoundedBitmap(context, bitmap, view, ImageUtils.dpToPx(context, radius), borderWidth, borderColor);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
