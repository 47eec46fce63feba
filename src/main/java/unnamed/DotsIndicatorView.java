/*
 * Custom view that draws a small centred glyph in #111111. Style 1 draws three dots in a row; any
 * other style draws a ring with a filled dot inside.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.selsatec.chat.logic.more.H5VersionWebActivity;

public final class DotsIndicatorView extends View {
    public final Paint paint;
    public final int style;

    public DotsIndicatorView(H5VersionWebActivity activity, int i) {
        super(activity);
        this.style = i;
        // Flag 1 is ANTI_ALIAS_FLAG, so the circles are drawn with smoothed edges.
        this.paint = new Paint(1);
        // Without this a View that has no background drawable may skip onDraw.
        setWillNotDraw(false);
        setBackgroundColor(0);
    }

    public final float dpToPx(float f) {
        // Converts dp to pixels; e.g. 7 dp at density 3 gives 21 px.
        return getResources().getDisplayMetrics().density * f;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.parseColor("#111111"));
        this.paint.setStyle(Paint.Style.FILL);
        float width = getWidth() / 2.0f;
        float height = getHeight() / 2.0f;
        float dpToPx = dpToPx(2.0f);
        float dpToPx2 = dpToPx(2.7f);
        float dpToPx3 = dpToPx(7.0f);
        // Three dots 7 dp apart; the middle one has a 2.7 dp radius, the outer two have 2 dp.
        if (this.style == 1) {
            canvas.drawCircle(width - dpToPx3, height, dpToPx, this.paint);
            canvas.drawCircle(width, height, dpToPx2, this.paint);
            canvas.drawCircle(width + dpToPx3, height, dpToPx, this.paint);
            return;
        }
        // Other styles: a 1.6 dp ring in a 14 dp square around the centre, then a 3 dp filled
        // centre dot.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(dpToPx(1.6f));
        float f = width - dpToPx3;
        float f2 = height - dpToPx3;
        float f3 = width + dpToPx3;
        float f4 = height + dpToPx3;
        canvas.drawOval(new RectF(f, f2, f3, f4), this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width, height, dpToPx(3.0f), this.paint);
    }
}
