/*
 * Draws a play mark that scales to any size: a translucent black disc with a white triangle
 * centred on it, all computed afresh in each onDraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The "play" mark over a video's thumbnail: a dark translucent disc with a white triangle.
 */
public final class PlayIconView extends View {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public PlayIconView(Context context) {
        super(context);
        discPaint.setColor(Color.parseColor("#80000000"));
        trianglePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc fills the shorter side, so a wide view still gets a round disc.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = size / 2.0f;
        canvas.drawCircle(cx, cy, radius, discPaint);
        // For a 100 px view the radius is 50 and side is 40, so the corners are (36,30), (36,70)
        // and (72,50).
        float side = radius * 0.8f;
        // The same Path is cleared and reused on each draw instead of creating a new one.
        triangle.reset();
        triangle.moveTo(cx - side * 0.35f, cy - side * 0.5f);
        triangle.lineTo(cx - side * 0.35f, cy + side * 0.5f);
        triangle.lineTo(cx + side * 0.55f, cy);
        triangle.close();
        canvas.drawPath(triangle, trianglePaint);
    }
}
