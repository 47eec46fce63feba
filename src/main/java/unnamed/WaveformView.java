package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

/**
 * The hold-to-talk overlay's level meter: 13 rounded bars whose heights (barLevels, 0..1) the
 * overlay's 45 ms tick (TaskRunnable7 kind 3) updates from the recorder's amplitude, and the
 * recorded length (durationMs) as m:ss under them.
 */
public final class WaveformView extends View {
    /** per-bar height weight: tallest in the middle */
    public static final float[] barProfile = {0.45f, 0.55f, 0.66f, 0.76f, 0.86f, 0.94f, 1.0f, 0.94f, 0.86f, 0.76f, 0.66f, 0.55f, 0.45f};

    /** the smoothed level of the last tick */
    public float level;
    public final float[] barLevels = new float[13];
    /** the last 13 levels, newest at index 12 */
    public final float[] history = new float[13];
    /** false until the first tick filled barLevels and history */
    public boolean primed;
    public long durationMs;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public WaveformView(Context context) {
        super(context);
        barPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize() * 1.6f;
        float width = getWidth();
        float height = getHeight() - textHeight;
        float slot = width / barLevels.length;
        float barWidth = slot * 0.5f;
        float centerY = height / 2f;
        for (int i = 0; i < barLevels.length; i++) {
            float half = Math.max(barWidth / 2f, barLevels[i] * height / 2f);
            float left = i * slot + (slot - barWidth) / 2f;
            bar.set(left, centerY - half, left + barWidth, centerY + half);
            canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f, barPaint);
        }
        long seconds = durationMs / 1000L;
        canvas.drawText(String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L), width / 2f, getHeight() - textPaint.getTextSize() * 0.4f, textPaint);
    }
}
