/*
 * Bridges font-request results to a TypefaceCallback: a retrieved typeface is passed on, a failed
 * retrieval falls back to the typeface given at construction, and once cancelled is set neither
 * result reaches the callback.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallbackAdapter extends FontRequestCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final TypefaceCallback callback;

    public FontCallbackAdapter(TypefaceCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!this.cancelled) {
            this.callback.applyTypeface(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            this.callback.applyTypeface(typeface);
        }
    }
}
