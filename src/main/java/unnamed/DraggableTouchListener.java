package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

/**
 * Moves the voice room's small window (kind 1) with the finger. The arrays are the window's shared
 * state: isDrag[0] whether this touch has become a drag, lastTouch the touch's start (raw x, y),
 * startPosition the window's margins at that moment. A touch that never moved past the touch slop
 * stays a tap and is left to the window's click handling.
 */
public final class DraggableTouchListener implements View.OnTouchListener {
    public final MeetingFlutterActivity activity;
    public final boolean[] isDrag;
    public final float[] lastTouch;
    public final int[] startPosition;
    public final int kind;

    public DraggableTouchListener(MeetingFlutterActivity activity, boolean[] isDrag, float[] lastTouch, int[] startPosition, int kind) {
        this.activity = activity;
        this.isDrag = isDrag;
        this.lastTouch = lastTouch;
        this.startPosition = startPosition;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!(v.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.isDrag[0] = false;
                this.lastTouch[0] = event.getRawX();
                this.lastTouch[1] = event.getRawY();
                this.startPosition[0] = lp.leftMargin;
                this.startPosition[1] = lp.topMargin;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - this.lastTouch[0];
                float dy = event.getRawY() - this.lastTouch[1];
                int slop = ViewConfiguration.get(this.activity).getScaledTouchSlop();
                if (!this.isDrag[0] && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                this.isDrag[0] = true;
                lp.leftMargin = Math.max(0, this.startPosition[0] + (int) dx);
                lp.topMargin = Math.max(0, this.startPosition[1] + (int) dy);
                v.setLayoutParams(lp);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!this.isDrag[0]) {
                    v.performClick();
                }
                return true;
            default:
                return this.isDrag[0];
        }
    }
}
