/*
 * Fades the text a span covers by scaling the paint's alpha by a fixed factor. If a background
 * colour is set, its alpha is scaled the same way.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class AlphaCharacterStyle extends CharacterStyle implements UpdateAppearance, LineHeightMetrics {

    public final float alphaFactor;

    public AlphaCharacterStyle(float alphaFactor) {
        this.alphaFactor = alphaFactor;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint paint) {
        MaterialUtils.checkNotNullParameter(paint, "paint");
        // The new text alpha is the current alpha times the factor, rounded. For example, alpha
        // 200 with factor 0.5 becomes 100.
        paint.setAlpha(MathUtils.roundToInt(Color.alpha(paint.getColor()) * this.alphaFactor));
        int bgColor = paint.bgColor;
        // A bgColor of 0 means no background, so it is left alone. Otherwise only the background's
        // alpha channel is scaled, and its red, green and blue are kept.
        if (bgColor != 0) {
            float factor = this.alphaFactor;
            int bgAlpha = Color.alpha(bgColor);
            paint.bgColor = Color.argb(MathUtils.roundToInt(bgAlpha * factor), Color.red(paint.bgColor), Color.green(paint.bgColor), Color.blue(paint.bgColor));
        }
    }
}
