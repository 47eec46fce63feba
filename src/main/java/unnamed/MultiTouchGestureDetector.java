/*
 * Detects a gesture that needs a set number of fingers held near one spot, with onSourceEvent
 * driving it on each valid MotionEvent. It counts pointers as they go down and up and keeps their
 * average position as a focus point. The gesture ends when too many fingers land, too few remain,
 * or the focus drifts beyond maxMoveSquared. Once the required count is reached in state 2, a
 * main-looper Handler posts a delayed runnable after timeoutMs. Lifting the last finger, or
 * calling cancelTimeout, removes that runnable. onTouchDown and onBegin stamp lastEventTime before
 * the base class runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;

public final class MultiTouchGestureDetector extends BaseGestureDetector {
    /**
     * Number of fingers counted as down for the current gesture. It is reset to 0 when the gesture
     * ends early and by reset.
     */
    public int pointerCount;
    /**
     * Pointer count the gesture needs. One more finger ends the gesture, and so does one fewer
     * unless the state is 4.
     */
    public int requiredPointers;
    /**
     * Delay before the posted runnable fires once the count is reached. A value of 0 finishes at
     * once via finishGesture(false), and a negative value posts nothing; resetConfig restores 500.
     */
    public long timeoutMs = 500L;
    /**
     * Largest allowed squared focus travel, kept squared so the move check needs no square root.
     * It starts equal to touchSlopSquared.
     */
    public float maxMoveSquared;
    /**
     * Handler holding the pending timeout, or null when none is posted. It is cleared with
     * removeCallbacksAndMessages(null), which drops every runnable posted through it.
     */
    public Handler timeoutHandler;
    public long startTime;
    public long lastEventTime;
    public final float touchSlopSquared;
    public float focusX;
    public float focusY;

    public MultiTouchGestureDetector(Context context) {
        super();
        MaterialUtils.checkNotNullParameter(context, "context");
        enabled = true;
        // The slop is 10 density-scaled pixels; for example, density 2.0 gives 20 px and a squared
        // limit of 400.
        float touchSlop = context.getResources().getDisplayMetrics().density * 10.0f;
        this.touchSlopSquared = touchSlop * touchSlop;
        this.maxMoveSquared = touchSlopSquared;
        this.requiredPointers = 1;
    }

    /**
     * Returns the mean x and y of the event's pointers as a Pair of Floats. With excludePointer
     * set, the pointer at getActionIndex is skipped and the sums are divided by the count minus
     * one, so a lifting finger no longer pulls the focus. For pointers at (0,0), (10,0) and
     * (20,30) with index 2 lifting, the result is (5,0); without exclusion it is (10,10).
     */
    public static Pair computeFocus(MotionEvent event, boolean excludePointer) {
        final float x;
        final float y;
        if (!excludePointer) {
            final IndexRange xRange = IndexRanges.range(0, event.getPointerCount());
            final ArrayList xs = new ArrayList<>(CollectionSizes.sizeOrDefault(xRange));
            final Iterator xIterator = xRange.iterator();
            while (true) {
                final IndexRangeIterator it = (IndexRangeIterator) xIterator;
                if (!it.hasNext) {
                    break;
                }
                xs.add(Float.valueOf(event.getX(it.nextInt())));
            }
            x = (float) ListMath.average(xs);
            final IndexRange yRange = IndexRanges.range(0, event.getPointerCount());
            final ArrayList ys = new ArrayList<>(CollectionSizes.sizeOrDefault(yRange));
            final Iterator yIterator = yRange.iterator();
            while (true) {
                final IndexRangeIterator it = (IndexRangeIterator) yIterator;
                if (!it.hasNext) {
                    break;
                }
                ys.add(Float.valueOf(event.getY(it.nextInt())));
            }
            y = (float) ListMath.average(ys);
        }
        else {
            int count = event.getPointerCount();
            float sumX = 0.0F;
            float sumY = 0.0F;
            for (int i = 0; i < count; i++) {
                if (i == event.getActionIndex())
                    continue;
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            final float n = (float) (event.getPointerCount() - 1);
            x = sumX / n;
            y = sumY / n;
        }
        return new Pair(x, y);
    }

    @Override
    public final void onTouchDown(MotionEvent event) {
        // Records the uptime of this touch before the base class handles it.
        lastEventTime = android.os.SystemClock.uptimeMillis();
        super.onTouchDown(event);
    }

    @Override
    public final void onBegin(int touchId, int fingerIndex) {
        lastEventTime = android.os.SystemClock.uptimeMillis();
        super.onBegin(touchId, fingerIndex);
    }

    @Override
    public final void onSourceEvent(MotionEvent motionEvent1, MotionEvent motionEvent2)  {
        MaterialUtils.checkNotNullParameter(motionEvent2,  "sourceEvent");
        // Events that fail isValidEvent are ignored entirely.
        if (isValidEvent(motionEvent2)) {
            // On the first event of a gesture, this stamps the start time, starts the gesture,
            // sets the initial focus and counts the first pointer.
            if (state == 0) {
                startTime = android.os.SystemClock.uptimeMillis();
                lastEventTime = startTime;
                startGesture();
                final Pair focus = computeFocus(motionEvent2, false);
                final float firstFocusX = (float) focus.getFirst();
                final float firstFocusY = (float) focus.getSecond();
                focusX = firstFocusX;
                focusY = firstFocusY;
                pointerCount += 1;
            }
            // When a further finger lands (action 5, pointer down), the count rises and the focus
            // is re-centred. Exceeding requiredPointers, for example a third finger when two are
            // required, ends the gesture and clears the count.
            if (motionEvent2.getActionMasked() == 5) {
                pointerCount += 1;
                final Pair focus = computeFocus(motionEvent2, false);
                final float focusX = (float) focus.getFirst();
                final float focusY = (float) focus.getSecond();
                this.focusX = focusX;
                this.focusY = focusY;
                if (pointerCount > requiredPointers) {
                    endGesture();
                    pointerCount = 0;
                }
            }
            // When exactly the required count is reached through a down (0) or pointer-down (5)
            // event in state 2, this arms the timeout on the main looper.
            if (state == 2 && pointerCount == requiredPointers && (motionEvent2.getActionMasked() == 0 || motionEvent2.getActionMasked() == 5)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                // Stored so that a later up event or cancelTimeout can remove the pending
                // runnable.
                timeoutHandler = handler;
                if (timeoutMs > 0L) {
                    handler.postDelayed(new DispatchRunnable4(this, 27), timeoutMs);
                } else  if (timeoutMs == 0L) {
                    finishGesture(false);
                }
            }
            // On the last finger up (action 1) or action 12, the count drops and any pending
            // timeout is removed. The gesture is then cancelled in state 4 and ended otherwise.
            if (motionEvent2.getActionMasked() == 1 || motionEvent2.getActionMasked() == 12) {
                pointerCount -= 1;
                final Handler h = timeoutHandler;
                if (h!=null) {
                    h.removeCallbacksAndMessages(null);
                    timeoutHandler = null;
                }
                if (state == 4) {
                    cancelGesture();
                    return;
                } else {
                    endGesture();
                    return;
                }
            } else if (motionEvent2.getActionMasked() == 6) {
                pointerCount -= 1;
                if (pointerCount < requiredPointers && state != 4) {
                    endGesture();
                    pointerCount = 0;
                    return;
                } else {
                    final Pair focus = computeFocus(motionEvent2, true);
                    final float focusX = (float) focus.getFirst();
                    final float focusY = (float) focus.getSecond();
                    this.focusX = focusX;
                    this.focusY = focusY;
                    return;
                }
            } else {
                // Any other action, such as a move, compares the new focus with the stored one.
                // With the limit of 400, a shift of (15, 15) gives 450, which completes the
                // gesture in state 4 and ends it otherwise. The stored focus is not updated here,
                // so drift is measured from the last pointer change.
                final Pair focus = computeFocus(motionEvent2, false);
                final float focusX = (float) focus.getFirst();
                final float focusY = (float) focus.getSecond();
                final float dX = focusX - this.focusX;
                final float dY = focusY - this.focusY;
                if (dX * dX + dY * dY > maxMoveSquared) {
                    if (state == 4) {
                        completeGesture();
                        return;
                    } else {
                        endGesture();
                        return;
                    }
                }
            }
        }
        return;
    }

    @Override
    public final void reset() {
        // Clears only the finger count; the timeout and focus are left as they are.
        pointerCount = 0;
    }

    @Override
    public final void cancelTimeout() {
        // Removes the pending timeout runnable, if any, so it cannot fire after the gesture stops.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public final void resetConfig() {
        // After the base class resets its own settings, this restores the 500 ms timeout and the
        // slop-based move limit.
        super.resetConfig();
        timeoutMs = 500L;
        maxMoveSquared = touchSlopSquared;
    }
}
