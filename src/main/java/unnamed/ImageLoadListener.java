/*
 * Glide reports the end of each image request here: a failure logs a warning with the url and
 * Glide's exception, and a finished load logs a debug line with the url.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how an image load ended; it never consumes the result, so the placeholder and error images
 * still apply.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final String url;
    public final int kind;

    public ImageLoadListener(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // e can be null when Glide has no cause to give; Log.w takes a null throwable and then
        // logs just the message.
        Log.w("ImageLoad", "Failed to load image: " + url, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Log.d("ImageLoad", "Image loaded: " + url);
        return false;
    }
}
