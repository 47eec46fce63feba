package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.MessageContentBinder;

/**
 * A picture message's thumbnail: when it arrives it replaces the placeholder (rounded like the
 * bubble); when it cannot be loaded the "tap to load again" badge shows and a tap on it asks again.
 */
public final class PicThumbnailCallback implements Binarizer.Callback {
    public final ChatAdapter adapter;
    public final Context context;
    public final ImageView iconView;
    public final TextView badgeView;
    public final String match;
    public final String key;
    public final Binarizer binarizer;

    public PicThumbnailCallback(ChatAdapter adapter, Context context, ImageView iconView, TextView badgeView, String match, String key, Binarizer binarizer) {
        this.adapter = adapter;
        this.context = context;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.match = match;
        this.key = key;
        this.binarizer = binarizer;
    }

    @Override
    public void onBitmapLoaded(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            RoundedBitmapUtils.setRoundedBitmap(context, bitmap, iconView, ImageUtils.dpToPx(context, 14), 1, life.dp.app.R.color.white);
            return;
        }
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageContentBinder.loadPicThumbnail(adapter, context, iconView, badgeView, match, key, binarizer);
                }
            });
        }
    }
}
