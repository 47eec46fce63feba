/*
 * Applies a bitmap transformation to a drawable resource: the drawable is converted to a bitmap
 * from Glide's bitmap pool at the output size, the wrapped transformation runs on it, and a
 * changed result is returned as a new BitmapResource. Cache key, equality and hash delegate to the
 * wrapped transformation only, so isRequired does not affect them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;
    /**
     * Decides whether a drawable that cannot be converted throws or is returned unchanged.
     */
    public final boolean isRequired;
    public DrawableTransformation(ResourceTransformation wrapped, boolean required) {
        this.wrapped = wrapped;
        this.isRequired = required;
    }
    @Override
    public RecyclablePool transform(Context context, RecyclablePool resource, int outWidth, int outHeight) {
        final com.bumptech.glide.Glide bit = com.bumptech.glide.Glide.get(context);
        final Drawable drawable = (Drawable) resource.get();
        final BitmapResource bit2 = DrawableBitmapConverter.convert(bit.bitmapPool, drawable, outWidth, outHeight);
        if (bit2 == null) {
            if (this.isRequired) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        } else {
            final RecyclablePool i = this.wrapped.transform(context, bit2, outWidth, outHeight);
            // Same resource back means the wrapped transformation changed nothing, so the
            // temporary bitmap is recycled and the original drawable resource returned.
            if (i.equals(bit2)) {
                i.recycle();
                return resource;
            } else {
                // A changed result is wrapped with the context's resources as a new
                // BitmapResource.
                return new BitmapResource(context.getResources(), i);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.wrapped.updateDiskCacheKey(digest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
