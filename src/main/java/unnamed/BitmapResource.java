/*
 * Wraps either a Bitmap or a Resources-backed drawable behind one pool-aware resource, with kind
 * choosing the variant. Kind 0 holds a Bitmap and the BitmapRecycler that takes it back. Kind 1
 * holds Resources and an inner RecyclablePool whose object is wrapped in a new BitmapDrawable on
 * each get. Each method switches on kind and either handles the Bitmap directly or delegates to
 * the inner pool.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapResource implements RecyclablePool, Initializable {
    /**
     * Returns null instead of throwing when there is no bitmap, so callers can pass an optional
     * result straight through.
     */
    public static BitmapResource create(BitmapRecycler bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmapPool, bitmap);
    }

    /**
     * For kind 0 this is the BitmapRecycler; for kind 1 it is the wrapped RecyclablePool.
     */
    public final Object delegate;
    /**
     * For kind 0 this is the Bitmap; for kind 1 it is the Resources used to build each drawable.
     */
    public final Object payload;
    public final int kind;

    public BitmapResource(Resources resources, RecyclablePool recyclablePool) {
        this.kind = 1;
        AndroidVersion.checkNotNull(resources, "Argument must not be null");
        this.payload = resources;
        AndroidVersion.checkNotNull(recyclablePool, "Argument must not be null");
        this.delegate = recyclablePool;
    }

    public BitmapResource(BitmapRecycler bitmapPool, Bitmap bitmap) {
        this.kind = 0;
        AndroidVersion.checkNotNull(bitmap, "Bitmap must not be null");
        this.payload = bitmap;
        AndroidVersion.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.delegate = bitmapPool;
    }

    @Override
    public final int getSize() {
        return switch (this.kind) {
            case 0 -> BitmapSizes.getByteSize((Bitmap) this.payload);
            default -> ((RecyclablePool) this.delegate).getSize();
        };
    }

    @Override
    public final Class getElementType() {
        return switch (this.kind) {
            case 0 -> Bitmap.class;
            default -> BitmapDrawable.class;
        };
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> (Bitmap) this.payload;
            default ->
                    new BitmapDrawable((Resources) this.payload, (Bitmap) ((RecyclablePool) this.delegate).get());
        };
    }

    @Override
    public final void initialize() {
        switch (this.kind) {
            case 0 ->
                    ((Bitmap) this.payload).prepareToDraw();
            default -> {
                RecyclablePool inner = (RecyclablePool) this.delegate;
                // The inner pool is initialized only when it also implements Initializable;
                // otherwise nothing happens.
                if (inner instanceof Initializable) {
                    ((Initializable) inner).initialize();
                }
            }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            // Hands the bitmap back to its pool rather than freeing it.
            case 0 ->
                    ((BitmapRecycler) this.delegate).put((Bitmap) this.payload);
            default -> ((RecyclablePool) this.delegate).recycle();
        }
    }
}
