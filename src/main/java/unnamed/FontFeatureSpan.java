/*
 * Text span that replaces the paint's typeface with one built by FontUtil.applyFont from the
 * stored weight, style, family and asset manager, and sets a font-feature string on the paint.
 * Drawing and measuring run the same steps, so the width measured for the spanned text matches
 * what is drawn.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontFeatureSpan extends MetricAffectingSpan implements LineHeightMetrics {
    public final int fontWeight;
    public final int fontStyle;
    public final String fontFeatures;
    public final String fontFamily;
    public final AssetManager assetManager;

    @Override
    public final void updateDrawState(TextPaint ds) {
        MaterialUtils.checkNotNullParameter(ds, "ds");
        AssetManager assets = this.assetManager;
        Typeface typeface = FontUtil.applyFont(ds.getTypeface(), this.fontWeight, this.fontStyle, this.fontFamily, assets);
        ds.setFontFeatureSettings(this.fontFeatures);
        ds.setTypeface(typeface);
        ds.setSubpixelText(true);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        MaterialUtils.checkNotNullParameter(paint, "paint");
        AssetManager assets = this.assetManager;
        // Keep this in step with updateDrawState. A change made in only one of the two would make
        // measured text and drawn text disagree.
        Typeface typeface = FontUtil.applyFont(paint.getTypeface(), this.fontWeight, this.fontStyle, this.fontFamily, assets);
        paint.setFontFeatureSettings(this.fontFeatures);
        paint.setTypeface(typeface);
        paint.setSubpixelText(true);
    }

    public FontFeatureSpan(int fontWeight, int fontStyle, String fontFeatures, String fontFamily, AssetManager assetManager) {
        super();
        // Only assetManager is null-checked. fontFamily and fontFeatures are stored as given and
        // may be null.
        MaterialUtils.checkNotNullParameter(assetManager, "assetManager");
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontFeatures = fontFeatures;
        this.fontFamily = fontFamily;
        this.assetManager = assetManager;
    }
}
