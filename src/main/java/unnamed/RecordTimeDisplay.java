package unnamed;

import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a recording's length as "mm:ss" (the profile voice clip panel's time view).
 */
public final class RecordTimeDisplay {
    public static final RecordTimeDisplay instance = new RecordTimeDisplay();

    public static void update(RecordTimeDisplay display, TextView view, long ms) {
        if (view != null) {
            view.setText(display.format(ms));
        }
    }

    public String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
