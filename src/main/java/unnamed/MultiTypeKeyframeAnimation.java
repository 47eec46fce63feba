/*
 * Animates between keyframes for a value kind chosen by type: gradient stops (0), PointF (1) or
 * GiftState x/y (2). The constructor allocates one result object of that kind. interpolate writes
 * each frame into that object and returns it, so callers get the same instance on every call and
 * must copy it to keep a value. When a value callback is set on the base class, the callback's
 * result is returned instead of the computed one.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;

public final class MultiTypeKeyframeAnimation extends KeyframeAnimator {
    public final Object value;
    public final int type;

    public MultiTypeKeyframeAnimation(int type, ArrayList keyFrames) {
        super(keyFrames);
        this.type = type;
        switch (type) {
            case 1: {
                value = new PointF();
                break;
            }
            case 2: {
                value = new GiftState();
                break;
            }
            default: {
                // Gradient arrays are sized from the first keyframe's start value. For example, 3
                // colors give colors and positions arrays of length 3, and a null start value
                // gives empty arrays.
                final GradientStops firstKeyframe = (GradientStops)((KeyframeEntry) keyFrames.get(0)).startValue;
                int colors;
                if (firstKeyframe!=null) {
                    colors = firstKeyframe.colors.length;
                }
                else {
                    colors = 0;
                }
                final float[] positions = new float[colors];
                final int[] colors1 = new int[colors];
                value = new GradientStops(colors1, positions);
                break;
            }
        }
    }

    @Override
    public final Object interpolate(KeyframeEntry keyframe, float progress) {
        switch (type) {
            case 0: {
                // For a gradient, each stop's position is interpolated and its color blended at
                // the given progress, written in place into the shared result.
                final GradientStops startValue = (GradientStops)keyframe.startValue;
                final GradientStops endValue = (GradientStops)keyframe.endValue;
                final GradientStops result = (GradientStops)value;
                final int[] sCols = startValue.colors;
                final int sLen = sCols.length;
                final int[] eCols = endValue.colors;
                final int endLen = eCols.length;
                // Start and end must have the same number of colors. For example, 3 versus 4
                // throws IllegalArgumentException with a message ending in "Lengths vary (3 vs
                // 4)".
                if (sLen != endLen) {
                    throw new IllegalArgumentException(MiscUtils2.appendIntAndString(new StringBuilder("Cannot interpolate between gradients. Lengths vary (").append(sCols.length).append(" vs "), eCols.length, ")"));
                }
                for (int i = 0; i < sCols.length; i++) {
                    result.positions[i] = LerpUtils.lerp(startValue.positions[i], endValue.positions[i], progress);
                    result.colors[i] = ColorBlend.evaluateColor(sCols[i], progress, eCols[i]);
                }
                break;
            }
            case 1: {
                PointF result = (PointF) value;
                // Both ends are required; a keyframe missing either one throws
                // IllegalStateException.
                if (keyframe.startValue != null && keyframe.endValue != null) {
                    final PointF startValue2 = (PointF)keyframe.startValue;
                    final PointF endValue2 = (PointF)keyframe.endValue;
                    final AppContext valueCallback = super.valueCallback;
                    if (valueCallback!=null) {
                        // Refreshes the callback's state before asking it for the value. The
                        // returned object replaces result, and the shared value is left unchanged.
                        updateCallbackValue();
                        result = (PointF) valueCallback.setEntry(startValue2, endValue2);
                    }
                    else {
                        // Without a callback, x and y are each computed from start, end and
                        // progress and set into the shared PointF.
                        final float x = startValue2.x;
                        final float v3 = MiscUtils2.scaleOffsetFloat(endValue2.x, x, progress, x);
                        final float y = startValue2.y;
                        result.set(v3, MiscUtils2.scaleOffsetFloat(endValue2.y, y, progress, y));
                    }
                    return result;
                }
                throw new IllegalStateException("Missing values for keyframe.");
            }
            default: {
                GiftState result = (GiftState) value;
                if (keyframe.startValue != null && keyframe.endValue != null) {
                    final GiftState startValue3 = (GiftState)keyframe.startValue;
                    final GiftState endValue3 = (GiftState)keyframe.endValue;
                    final AppContext valueCallback2 = super.valueCallback;
                    if (valueCallback2!=null) {
                        updateCallbackValue();
                        result = (GiftState) valueCallback2.setEntry(startValue3, endValue3);
                    }
                    else {
                        // The GiftState path mirrors the point path: it interpolates x and y with
                        // lerp and stores them in the shared object.
                        final float x2 = startValue3.x;
                        final float x3 = endValue3.x;
                        final float lerp = LerpUtils.lerp(x2, x3, progress);
                        final float y2 = startValue3.y;
                        final float y3 = endValue3.y;
                        final float lerp2 = LerpUtils.lerp(y2, y3, progress);
                        result.x = lerp;
                        result.y = lerp2;
                    }
                    return result;
                }
                throw new IllegalStateException("Missing values for keyframe.");
            }
        }
        // Reached only after the gradient case, and returns the updated shared stops.
        return value;
    }
}
