/*
 * LineHeightSpan that forces each line it covers to a fixed pixel height by editing the font
 * metrics passed to chooseHeight. The height is the requested size rounded up. Mode 0 grows ascent
 * and descent evenly around the text, and sets top or bottom only at the span's first and last
 * character. Any other mode fits the metrics into the height by clipping or padding them.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan, LineHeightMetrics {
    public final int mode;
    public final int height;

    /**
     * Both branches round f up, so 30.2 gives a height of 31 in either mode.
     */
    public FixedLineHeightSpan(float f, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.height = (int) Math.ceil((double) f);
                return;
            default:
                this.height = (int) Math.ceil((double) f);
                return;
        }
    }

    @Override
    public final void chooseHeight(CharSequence text, int spanstartv, int spanend, int v, int lineHeight, Paint.FontMetricsInt fm) {
        switch (mode) {
            case 0:
                MaterialUtils.checkNotNullParameter(text, "text");
                MaterialUtils.checkNotNullParameter(fm, "fm");
                int fontHeight = fm.descent + (-fm.ascent);
                // The extra space is split with the odd pixel above. Height 41 and fontHeight 26
                // give 7.5, so ascent moves up 8 and descent moves down 7, for a total of 41.
                double ceiledHalf = (double) ((this.height - fontHeight) / 2.0f);
                fm.ascent -= (int) ((float) Math.ceil(ceiledHalf));
                fm.descent += (int) ((float) Math.floor(ceiledHalf));
                if (spanstartv == 0) {
                    fm.top = fm.ascent;
                }
                if (spanend == text.length()) {
                    fm.bottom = fm.descent;
                    return;
                }
                return;
            default:
                MaterialUtils.checkNotNullParameter(fm, "fm");
                // The branches are tried in order, keeping as much of the glyph area as fits. A
                // descent taller than the whole height leaves only the part below the baseline,
                // with ascent and top at 0.
                if (fm.descent > this.height) {
                    fm.bottom = fm.descent = (int) Math.min((double) this.height, (double) fm.descent);
                    fm.ascent = 0;
                    fm.top = 0;
                } else if (fm.descent - fm.ascent > this.height) {
                    fm.bottom = fm.descent;
                    fm.top = fm.ascent = fm.descent - this.height;
                } else if (fm.bottom - fm.ascent > this.height) {
                    fm.top = fm.ascent;
                    fm.bottom = fm.ascent + this.height;
                } else if (fm.bottom - fm.top > this.height) {
                    fm.top = fm.bottom - this.height;
                } else {
                    // Spread the remaining space evenly above and below.
                    double remainingHalf = (double) ((this.height - (fm.bottom - fm.top)) / 2.0f);
                    int top = (int) (((float) fm.top) - ((float) Math.ceil(remainingHalf)));
                    int bottom = (int) (((float) fm.bottom) + ((float) Math.floor(remainingHalf)));
                    fm.top = top;
                    fm.ascent = top;
                    fm.descent = bottom;
                    fm.bottom = bottom;
                }
                return;
        }
    }
}
