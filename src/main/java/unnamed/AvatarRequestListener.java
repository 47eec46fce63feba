package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Kind 0: logs a group member's avatar that failed to load (by the member's name); the view then
 * shows the request's error image.
 */
public final class AvatarRequestListener implements RequestListener<Drawable> {
    public final String name;
    public final int kind;

    public AvatarRequestListener(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w("GroupMemberAvatar", "avatar of " + name + " failed to load from " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
