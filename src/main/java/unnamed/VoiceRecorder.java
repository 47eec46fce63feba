package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The overlay shown while a hold-to-talk voice message records: a level meter (WaveformView, fed
 * every 45 ms by TaskRunnable7 kind 3 from the recording's AudioRecorder2) and, while the finger
 * is in a cancel zone, the release-to-cancel hint. Zones, from a touch on the hold-to-talk
 * button: 0 on or near the button (release sends), 1 slid above it, 2 slid far above it (release
 * cancels).
 */
public final class VoiceRecorder {
    public final Activity activity;
    /** the recording being shown (an AudioRecorder2); null when stopped */
    public Object recorder;
    public Object waveformView;
    public Object handler = new Handler(Looper.getMainLooper());
    public PopupWindow popup;
    public TextView hintView;
    public Runnable ticker;

    public VoiceRecorder(Activity activity) {
        this.activity = activity;
    }

    /** Plays a haptic feedback constant (HapticFeedbackConstants) on the page. */
    public static void playFeedback(Activity activity, int feedbackConstant) {
        View decor = activity.getWindow().getDecorView();
        decor.performHapticFeedback(feedbackConstant);
    }

    /** Shows the overlay and follows source until stop. */
    public void start(AudioRecorder2 source) {
        this.recorder = source;
        if (popup == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * density);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xB0000000);
            background.setCornerRadius(12 * density);
            box.setBackground(background);
            WaveformView meter = new WaveformView(activity);
            box.addView(meter, new LinearLayout.LayoutParams((int) (150 * density), (int) (90 * density)));
            hintView = new TextView(activity);
            hintView.setTextColor(Color.WHITE);
            hintView.setGravity(Gravity.CENTER);
            hintView.setText(LocaleStrings.translate(activity, "chat_release_cancel"));
            hintView.setVisibility(View.INVISIBLE);
            box.addView(hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            waveformView = meter;
            popup = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setTouchable(false);
        }
        WaveformView meter = (WaveformView) waveformView;
        meter.primed = false;
        meter.level = 0f;
        meter.durationMs = 0L;
        showZone(0);
        if (!popup.isShowing() && !activity.isFinishing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        Handler h = (Handler) handler;
        if (ticker != null) {
            h.removeCallbacks(ticker);
        }
        ticker = new TaskRunnable7(this, 3);
        h.post(ticker);
    }

    /** The zone of a touch on the hold-to-talk button (see the class comment). */
    public int getTouchZone(MotionEvent event) {
        float slop = 40 * activity.getResources().getDisplayMetrics().density;
        float y = event.getY();
        if (y < -3 * slop) {
            return 2;
        }
        return y < -slop ? 1 : 0;
    }

    /** Shows the release-to-cancel hint in zones 1 and 2. */
    public void showZone(int zone) {
        if (hintView != null) {
            hintView.setVisibility(zone == 1 || zone == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Stops following the recording and hides the overlay. */
    public void stop() {
        recorder = null;
        if (ticker != null) {
            ((Handler) handler).removeCallbacks(ticker);
            ticker = null;
        }
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    /** stop, and the overlay is made anew on the next start. */
    public void release() {
        stop();
        popup = null;
        hintView = null;
        waveformView = null;
    }
}
