/*
 * Receives the result of a font load and stores it in a TextFontState before notifying a
 * FontResultListener. On success the typeface is re-created with the holder's textStyle and passed
 * on with false; on failure only the reason is forwarded. In both cases fontResolved is set first.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackAdapter extends FontLoadCallback {
    public final FontResultListener callback;
    public final TextFontState holder;

    public TypefaceCallbackAdapter(TextFontState holder, FontResultListener callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        this.holder.font = Typeface.create(typeface, this.holder.textStyle);
        this.holder.fontResolved = true;
        this.callback.onFontReady(this.holder.font, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.holder.fontResolved = true;
        this.callback.onFontFailed(reason);
    }
}
