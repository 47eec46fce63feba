/*
 * Turns touch events into a cumulative scale factor and its velocity for one view. On the first
 * event of a gesture (state 0), it resets the scale, creates a ScaleDetector that reports back
 * through scaleListener, and begins the gesture. Every event then runs the detection steps inline
 * to update focus and span, and each move multiplies scale by the span change. Once the span has
 * moved at least touchSlop from where scaling started while state is 2, the handler calls
 * finish(false). Focus passes through the callback after each event, and ACTION_UP either
 * dismisses or commits the gesture.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ScaleGestureHandler extends BaseGestureDetector {
    /**
     * Wraps this handler so that the detection steps can reach it through listener.target to store
     * startSpan and update scale.
     */
    public final ObjectWrapper scaleListener = new ObjectWrapper(this);
    /**
     * Span at the moment scaling started; it is compared with the current span against touchSlop.
     */
    public float startSpan;
    public float touchSlop;
    /**
     * Focus exposed after each event; it is NaN before the first event, after clearState, and
     * whenever no callback is set.
     */
    public float focusX = Float.NaN;
    public float focusY = Float.NaN;
    /**
     * Cumulative scale factor; resetScale sets it to 1.0, and each move multiplies it.
     */
    public double scale;
    /**
     * Change in scale per second over the last move interval.
     */
    public double scaleVelocity;
    /**
     * Created on the first event of a gesture and dropped by clearState.
     */
    public ScaleDetector scaleDetector;

    @Override // unnamed.BaseGestureDetector
    public final void clearState() {
        this.scaleDetector = null;
        this.focusX = Float.NaN;
        this.focusY = Float.NaN;
        resetScale();
    }

    @Override // unnamed.BaseGestureDetector
    public final void finish(boolean cancelled) {
        if (this.state != 4) {
            resetScale();
        }
        super.finish(cancelled);
    }

    @Override // unnamed.BaseGestureDetector
    public final void onTouch(MotionEvent sharedEvent, MotionEvent sourceEvent) {
        MaterialUtils.checkNotNullParameter(sourceEvent, "sourceEvent");
        // Only the first event of a gesture sets up the detector, reads the scaled touch slop for
        // the view's context and seeds the focus from the event.
        if (this.state == 0) {
            View view = this.view;
            MaterialUtils.checkNotNull(view);
            Context context = view.getContext();
            resetScale();
            this.scaleDetector = new ScaleDetector(context, this.scaleListener);
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.focusX = sharedEvent.getX();
            this.focusY = sharedEvent.getY();
            beginGesture();
        }
        ScaleDetector scaleDetector = this.scaleDetector;
        detection:
        if (scaleDetector != null) {
            int spanSlop = scaleDetector.spanSlop;
            ObjectWrapper listener = scaleDetector.listener;
            // Event time in milliseconds, used as the clock for scale velocity.
            scaleDetector.eventTime = sourceEvent.getEventTime();
            int action = sourceEvent.getActionMasked();
            if (scaleDetector.forwardToDetector) {
                scaleDetector.gestureDetector.onTouchEvent(sourceEvent);
            }
            int count = sourceEvent.getPointerCount();
            // Button-state bit 0x20 drives the mode 2 path: it starts that path below when set,
            // and it ends the gesture when it clears while mode is 2.
            boolean pointerAway = (sourceEvent.getButtonState() & 0x20) != 0;
            boolean isSpanMode = scaleDetector.mode == 2;
            // ACTION_UP (1), ACTION_CANCEL (3), or the bit clearing while mode is 2 all count as
            // finishing.
            boolean isFinished = action == 1 || action == 3 || (isSpanMode && !pointerAway);
            // A new ACTION_DOWN or a finish stops any scale in progress and resets lastSpan and
            // mode to 0.
            if (action == 0 || isFinished) {
                if (scaleDetector.inProgress) {
                    scaleDetector.inProgress = false;
                    scaleDetector.lastSpan = 0.0f;
                    scaleDetector.mode = 0;
                } else if (scaleDetector.isAnchoredMode() && isFinished) {
                    scaleDetector.inProgress = false;
                    scaleDetector.lastSpan = 0.0f;
                    scaleDetector.mode = 0;
                }
                // A finished gesture skips the span tracking below.
                if (isFinished) {
                    break detection;
                }
            }
            boolean shouldInitiate = false;
            // With the bit set and no scale running, the event position becomes the anchor and
            // mode becomes 2, unless the detector is disabled or already anchored.
            if (!scaleDetector.inProgress && scaleDetector.enabled && !scaleDetector.isAnchoredMode() && !isFinished && pointerAway) {
                scaleDetector.anchorX = sourceEvent.getX();
                scaleDetector.anchorY = sourceEvent.getY();
                scaleDetector.mode = 2;
                scaleDetector.lastSpan = 0.0f;
            }
            // A change in the pointer set (ACTION_DOWN, ACTION_POINTER_DOWN or ACTION_POINTER_UP)
            // forces the spans to be re-baselined below, so adding or lifting a finger is not read
            // as a pinch.
            boolean isDown = action == 0 || action == 6 || action == 5 || (isSpanMode && !pointerAway);
            if (isDown) {
                shouldInitiate = true;
            }
            boolean pointerUp = action == 6;
            // On ACTION_POINTER_UP, the lifting pointer is left out of the sums and the divisor
            // drops by one; with three pointers and one lifting, focus and span come from the
            // other two.
            int skipIndex = pointerUp ? sourceEvent.getActionIndex() : -1;
            float sumX = 0.0f;
            float sumY = 0.0f;
            int div = pointerUp ? count - 1 : count;
            float focusX = 0.0f;
            float focusY = 0.0f;
            // In anchored mode the focus stays at the anchor, and upwardScale records whether the
            // pointer is above it.
            if (scaleDetector.isAnchoredMode()) {
                focusX = scaleDetector.anchorX;
                focusY = scaleDetector.anchorY;
                scaleDetector.upwardScale = sourceEvent.getY() < focusY;
            } else {
                for (int i = 0; i < count; i++) {
                    if (skipIndex != i) {
                        sumX += sourceEvent.getX(i);
                        sumY += sourceEvent.getY(i);
                    }
                }
                // Example: pointers at (100,200) and (300,400) give focus (200,300).
                focusX = sumX / div;
                focusY = sumY / div;
            }
            float devSumX = 0.0f;
            float devSumY = 0.0f;
            for (int i2 = 0; i2 < count; i2++) {
                if (skipIndex != i2) {
                    devSumX += Math.abs(sourceEvent.getX(i2) - focusX);
                    devSumY += Math.abs(sourceEvent.getY(i2) - focusY);
                }
            }
            // Span is twice the mean absolute distance from the focus on each axis. For the two
            // pointers above, both deviations are 100, so spanX and spanY are 200 and span is
            // hypot(200,200), about 282.8. In anchored mode, span is spanY alone.
            float devX = devSumX / div;
            float devY = devSumY / div;
            float spanX = devX * 2.0f;
            float spanY = devY * 2.0f;
            boolean includePINSpanInFocus = scaleDetector.isAnchoredMode();
            float span = includePINSpanInFocus ? spanY : (float) Math.hypot(spanX, spanY);
            boolean wasInProgress = scaleDetector.inProgress;
            scaleDetector.focusX = focusX;
            scaleDetector.focusY = focusY;
            // When the pointer set changes, a running non-anchored scale is stopped and its spans
            // are re-baselined, so it can restart from the new pointers.
            if (!scaleDetector.isAnchoredMode() && scaleDetector.inProgress && (span < 0 || shouldInitiate)) {
                scaleDetector.inProgress = false;
                scaleDetector.lastSpan = span;
            }
            if (shouldInitiate) {
                scaleDetector.span = span;
                scaleDetector.initialSpan = span;
                scaleDetector.lastSpan = span;
            }
            // Anchored mode needs the span itself to reach spanSlop before scaling starts;
            // otherwise any span qualifies.
            int minSpan = scaleDetector.isAnchoredMode() ? spanSlop : 0;
            if (!scaleDetector.inProgress) {
                // Scaling restarts at once if it was running before this event; otherwise it
                // starts only after the span moves more than spanSlop from lastSpan. The handler's
                // startSpan is captured at that moment.
                if (span >= minSpan && (wasInProgress || Math.abs(span - scaleDetector.lastSpan) > spanSlop)) {
                    scaleDetector.span = span;
                    scaleDetector.initialSpan = span;
                    scaleDetector.startTime = scaleDetector.eventTime;
                    ((ScaleGestureHandler) listener.target).startSpan = scaleDetector.span;
                    scaleDetector.inProgress = true;
                }
            }
            // On ACTION_MOVE, the current span updates scale relative to initialSpan, which holds
            // the span from the previous move.
            if (action == 2) {
                scaleDetector.span = span;
                if (scaleDetector.inProgress) {
                    ScaleGestureHandler handler = (ScaleGestureHandler) listener.target;
                    double prevScale = handler.scale;
                    float scaleFactor = 1.0f;
                    if (scaleDetector.isAnchoredMode()) {
                        boolean upward = scaleDetector.upwardScale;
                        // Anchored factor: scale grows when the span shrinks for a pointer above
                        // the anchor, or grows for a pointer below it, by half the relative span
                        // change. Example: initialSpan 400 and span 300 give sizeChange 0.125, so
                        // the factor is 1.125 or 0.875.
                        boolean scaleUp = (upward && scaleDetector.span < scaleDetector.initialSpan) || (!upward && scaleDetector.span > scaleDetector.initialSpan);
                        float sizeChange = 0.5f * Math.abs(1.0f - (scaleDetector.span / scaleDetector.initialSpan));
                        // An initialSpan at or below spanSlop leaves the factor at 1.0, which
                        // keeps tiny spans from producing large jumps.
                        if (!(scaleDetector.initialSpan <= spanSlop)) {
                            scaleFactor = scaleUp ? 1.0f + sizeChange : 1.0f - sizeChange;
                        }
                    } else {
                        float prevSpan = scaleDetector.initialSpan;
                        // Example: initialSpan 200 and span 220 give a factor of 1.1.
                        if (prevSpan > 0.0f) {
                            scaleFactor = scaleDetector.span / prevSpan;
                        }
                    }
                    handler.scale = scaleFactor * prevScale;
                    // Event times are in milliseconds, hence the division by 1000. Example: scale
                    // going from 1.0 to 1.1 over 50 ms gives a velocity of 2.0 per second; a zero
                    // interval leaves the previous velocity unchanged.
                    double scaleEventDuration = (scaleDetector.eventTime - scaleDetector.startTime) / 1000.0d;
                    if (scaleEventDuration > 0.0d) {
                        handler.scaleVelocity = (handler.scale - prevScale) / scaleEventDuration;
                    }
                    float moveDistance = Math.abs(handler.startSpan - scaleDetector.span);
                    // Once the span has drifted at least touchSlop from where scaling started, and
                    // the handler is in state 2, the gesture is finished.
                    if (moveDistance >= handler.touchSlop && handler.state == 2) {
                        handler.finish(false);
                    }
                }
                // Rebasing after every move makes each factor incremental, so scale accumulates
                // the product of the per-move ratios.
                scaleDetector.initialSpan = scaleDetector.span;
                scaleDetector.startTime = scaleDetector.eventTime;
            }
        }
        ScaleDetector scaleDetector2 = this.scaleDetector;
        if (scaleDetector2 != null) {
            // The callback may adjust the focus for the view; without a callback, the exposed
            // focus becomes NaN.
            PointF newFocus = new PointF(scaleDetector2.focusX, scaleDetector2.focusY);
            GestureCallback gestureCallback = this.callback;
            if (gestureCallback != null) {
                gestureCallback.adjustFocus(this.view, newFocus);
            } else {
                newFocus.x = Float.NaN;
                newFocus.y = Float.NaN;
            }
            this.focusX = newFocus.x;
            this.focusY = newFocus.y;
        }
        // On ACTION_UP, a gesture in state 4 is dismissed, and any other is committed.
        if (sourceEvent.getActionMasked() == 1) {
            if (this.state == 4) {
                dismiss();
            } else {
                commitGesture();
            }
        }
    }

    @Override // unnamed.BaseGestureDetector
    public final void resetScale() {
        this.scaleVelocity = 0.0d;
        this.scale = 1.0d;
    }
}
