package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The clock of a profile voice clip recording (VoiceRecordPanel.ticker, kind 1): from its creation,
 * every second on the main thread it advances the recorder's counter and shows it in the panel's
 * time view; at VoiceRecordPanel.MAX_DURATION_MS it stops and tells the panel. cancel stops it.
 */
public final class RecordTicker implements Runnable {
    public final VoiceRecordPanel panel;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RecordTicker(VoiceRecordPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
        handler.postDelayed(this, 1000L);
    }

    @Override
    public void run() {
        ElapsedCounter counter = ((VoiceClipRecorder) panel.recorder).counter;
        counter.value += 1000L;
        RecordTimeDisplay.update(RecordTimeDisplay.instance, (TextView) panel.timeView, counter.value);
        if (counter.value >= VoiceRecordPanel.MAX_DURATION_MS) {
            panel.onMaxDuration();
            return;
        }
        handler.postDelayed(this, 1000L);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }
}
