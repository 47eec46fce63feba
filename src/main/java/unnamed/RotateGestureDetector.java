/*
 * Detects a two-finger rotation. handleTouch feeds each event to a GestureTracker, which holds two
 * pointer ids and the angle change between moves. The detector adds that change to
 * accumulatedAngle, derives an angular velocity, and moves its state once the total passes a
 * threshold. The tracker is created when the state is 0 and is dropped by reset, which also clears
 * the rotation and the stored focal point. lastX and lastY hold the focal point reported after
 * each event, or NaN when there is none.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

public final class RotateGestureDetector extends BaseGestureDetector {
    public final FieldAccessor accessor;
    public GestureTracker tracker;
    /**
     * Sum of the tracker's angleDelta over counted moves; set back to zero by resetRotation.
     */
    public double accumulatedAngle;
    /**
     * Change in accumulatedAngle divided by the event time elapsed on the last counted move; left
     * unchanged when that time is zero or negative.
     */
    public double angularVelocity;
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;

    public RotateGestureDetector() {
        this.active = false;
        this.accessor = new FieldAccessor(this, 6);
    }

    @Override
    public final void transition(boolean active) {
        // Rotation is cleared on every transition except one made while the state is 4, where the
        // totals are kept.
        if (this.gestureState != 4) {
            this.resetRotation();
        }

        super.transition(active);
    }

    @Override
    public final void resetRotation() {
        angularVelocity = 0.0;
        accumulatedAngle = 0.0;
    }

    @Override
    public final void handleTouch(MotionEvent event, MotionEvent sourceEvent) {
        // A new gesture starts from state 0: totals cleared, a fresh tracker bound to accessor,
        // and the touch position recorded before start().
        if (this.gestureState == 0) {
            this.resetRotation();
            this.tracker = new GestureTracker(this.accessor);
            this.lastX = event.getX();
            this.lastY = event.getY();
            this.start();
        }

        GestureTracker tracker = this.tracker;
        if (tracker != null) {
            FieldAccessor listener = tracker.accessor;
            int[] pointerIds = tracker.pointerIds;
            switch (sourceEvent.getActionMasked()) {
                // First finger: its id goes in slot 0 and slot 1 is marked empty with -1; tracking
                // waits for a second finger.
                case MotionEvent.ACTION_DOWN:
                    tracker.inProgress = false;
                    pointerIds[0] = sourceEvent.getPointerId(sourceEvent.getActionIndex());
                    pointerIds[1] = -1;
                    break;
                // Last finger up ends a rotation in progress and completes the detector reached
                // through the tracker's accessor.
                case MotionEvent.ACTION_UP:
                    if (tracker.inProgress) {
                        tracker.pointerReleased = false;
                        tracker.inProgress = false;
                        if (listener != null) {
                            ((RotateGestureDetector) listener.owner).complete();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracker.inProgress) {
                        tracker.updateRotation(sourceEvent);
                        // While pointerReleased is set, moves still update the tracker but add
                        // nothing to the total.
                        if (!tracker.pointerReleased && listener != null) {
                            RotateGestureDetector detector = (RotateGestureDetector) listener.owner;
                            double previousAngle = detector.accumulatedAngle;
                            // Example: a previous total of 0.05 and an angleDelta of 0.04 give
                            // 0.09, which passes the threshold; with 20 units of event time
                            // elapsed, angularVelocity becomes 0.04 / 20 = 0.002.
                            double angle = tracker.angleDelta + previousAngle;
                            detector.accumulatedAngle = angle;
                            long elapsed = tracker.currentTime - tracker.previousTime;
                            if (elapsed > 0L) {
                                detector.angularVelocity = (angle - previousAngle) / elapsed;
                            }
                            // activate once the rotation reaches 5 degrees
                            if (Math.abs(angle) >= 0.08726646259971647 && detector.gestureState == 2) {
                                detector.transition(false);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger fills slot 1 when tracking has not begun or one of the pair
                    // was lifted; tracking starts with this event's time and previousAngle set to
                    // NaN.
                    if (!tracker.inProgress || tracker.pointerReleased) {
                        pointerIds[1] = sourceEvent.getPointerId(sourceEvent.getActionIndex());
                        tracker.updateRotation(sourceEvent);
                    }
                    if (!tracker.inProgress) {
                        tracker.inProgress = true;
                        tracker.previousTime = sourceEvent.getEventTime();
                        tracker.previousAngle = Double.NaN;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (tracker.inProgress) {
                        int pointerId = sourceEvent.getPointerId(sourceEvent.getActionIndex());
                        // Lifting the slot 0 pointer moves the slot 1 id into slot 0; either way
                        // slot 1 empties and pointerReleased is set, while ids outside the pair
                        // are ignored.
                        if (pointerId == pointerIds[0]) {
                            pointerIds[0] = pointerIds[1];
                            pointerIds[1] = -1;
                            tracker.pointerReleased = true;
                        } else if (pointerId == pointerIds[1]) {
                            pointerIds[1] = -1;
                            tracker.pointerReleased = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        tracker = this.tracker;
        if (tracker != null) {
            // The tracker's centre is passed to the callback with the current event; with no
            // callback the stored focal point becomes NaN.
            PointF point = new PointF(tracker.centerX, tracker.centerY);
            GestureCallback callback = this.callback;
            if (callback != null) {
                MotionEvent currentEvent = this.currentEvent;
                callback.onTransform(currentEvent, point);
            } else {
                point.x = Float.NaN;
                point.y = Float.NaN;
            }

            this.lastX = point.x;
            this.lastY = point.y;
        }

        // ACTION_UP (1) ends the gesture after the tracker's own handling above: complete in state
        // 4, cancel otherwise.
        if (sourceEvent.getActionMasked() == 1) {
            if (this.gestureState == 4) {
                this.complete();
            } else {
                this.cancel();
            }
        }

    }

    @Override
    public final void reset() {
        this.tracker = null;
        this.lastX = Float.NaN;
        this.lastY = Float.NaN;
        this.resetRotation();
    }
}
