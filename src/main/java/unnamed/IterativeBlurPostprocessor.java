/*
 * Blurs bitmaps with a native filter, run a fixed two iterations at a radius chosen by the caller.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

public final class IterativeBlurPostprocessor extends BitmapPostprocessor {
    public StringUriMatcher cacheKey;
    public final int iterations;
    public final int radius;

    @Override // unnamed.BitmapPostprocessor
    public final UriFilter getPostprocessor() {
        // The key is built on the first request and reused after that. Since iterations is always
        // 2, processors with equal radius get equal keys.
        if (this.cacheKey == null) {
            String key = StringBuilderHelper.concatWithLabels(this.iterations, this.radius, "i", "r");
            this.cacheKey = new StringUriMatcher(key);
        }
        return this.cacheKey;
    }

    @Override // unnamed.BitmapPostprocessor
    public final void process(Bitmap bitmap) {
        NativeBlurFilter.a(this.iterations, this.radius, bitmap);
    }

    public IterativeBlurPostprocessor(int radius) {
        // A zero or negative radius throws IllegalArgumentException.
        if (radius > 0) {
            this.iterations = 2;
            this.radius = radius;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
