/*
 * Turns elapsed time into a position under constant deceleration: offset plus v·t minus d·t²/2,
 * mirrored for negative v. Time is capped at the moment speed reaches zero. Each call also writes
 * the resulting speed into the layout's v field, which getCurrentVelocity reads back.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionInterpolator extends BaseMotionInterpolator {
    public float deceleration;
    public final MotionLayout layout;
    public float velocity;
    public float offset;

    public MotionInterpolator(MotionLayout motionLayout) {
        this.layout = motionLayout;
        this.velocity = 0.0f;
        this.offset = 0.0f;
    }

    @Override // unnamed.BaseMotionInterpolator
    public final float getCurrentVelocity() {
        return this.layout.v;
    }

    @Override // unnamed.BaseMotionInterpolator
    public final float getInterpolation(float time) {
        float initialVelocity = this.velocity;
        MotionLayout motionLayout = this.layout;
        if (initialVelocity > 0.0f) {
            float decel = this.deceleration;
            // Caps time at the stop point. With velocity 2 and deceleration 4 the stop is at 0.5,
            // so time 1 gives position 2·0.5 − 4·0.25/2 = 0.5 plus offset, and speed 0.
            if (initialVelocity / decel < time) {
                time = initialVelocity / decel;
            }
            motionLayout.v = initialVelocity - (decel * time);
            return (initialVelocity * time) - (((decel * time) * time) / 2.0f) + this.offset;
        }
        // Zero or negative velocity uses the mirrored formula, so deceleration still drives the
        // speed toward zero.
        float decel = this.deceleration;
        if ((-initialVelocity) / decel < time) {
            time = (-initialVelocity) / decel;
        }
        motionLayout.v = (decel * time) + initialVelocity;
        return (((decel * time) * time) / 2.0f) + (initialVelocity * time) + this.offset;
    }
}
