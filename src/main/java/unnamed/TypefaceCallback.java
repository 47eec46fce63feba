/*
 * Receives the result of an asynchronous font load for a TextFontHelper and applies the typeface
 * to a TextView reached only through a weak reference. On API 28 and above with a weight other
 * than -1, the typeface is first rebuilt with that weight and with the flag taken from bit value 2
 * of style.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TypefaceCallback extends FontLoadCallback {
    public final TextFontHelper target;
    public final int style;
    public final WeakReference viewRef;
    public final int weight;

    public TypefaceCallback(TextFontHelper target, int weight, int style, WeakReference viewRef) {
        this.target = target;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28 && this.weight != -1) {
            typeface = TypefaceApi28.create(typeface, this.weight, (this.style & 2) != 0);
        }
        TextFontHelper helper = this.target;
        // The result is used only while the helper still marks an async font as pending; it is
        // then stored on the helper even if the view has since been collected.
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
                // An attached view gets the change posted to its message queue, a detached one is
                // set at once; both use the helper's current fontStyle.
                if (textView.isAttachedToWindow()) {
                    int i = helper.fontStyle;
                    textView.post(new ApplyTypefaceRunnable(textView, typeface, i));
                } else {
                    textView.setTypeface(typeface, helper.fontStyle);
                }
            }
        }
    }
}
