/*
 * Serves two unrelated roles through the same fields. Built from a Context, it only stores the
 * context, its ActivityManager and a MixedCallbackAdapter over the display metrics, and sets scale
 * to 1, or to 0 on low-RAM devices; the range methods would then fail with ClassCastException.
 * Built from a non-empty ordered list of AnimationFrame keyframes, it tracks the frame holding the
 * current progress: updateRange moves current when progress leaves it, and updateIfChanged keeps
 * the last frame and progress it saw in metrics and scale to report repeats.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class RangeSelector implements RangeProvider {
    public final Object ranges;
    public float scale;
    public Object current;
    public Object metrics;

    public RangeSelector(Context context) {
        this.scale = 1;
        this.ranges = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.current = activityManager;
        this.metrics = new MixedCallbackAdapter(context.getResources().getDisplayMetrics());
        if (activityManager.isLowRamDevice()) {
            this.scale = 0.0f;
        }
    }

    public RangeSelector(List list) {
        this.metrics = null;
        this.scale = -1.0f;
        this.ranges = list;
        // With metrics null and scale -1, the first updateIfChanged call returns false.
        this.current = findRange(0.0f);
    }

    /**
     * The last frame is checked first with no upper bound, so any progress at or past its start
     * selects it. Indexes from size-2 down to 1 are then scanned for start <= f < end, skipping
     * current; anything else, including progress below every start, falls back to the first frame.
     * E.g. frames [0,0.5), [0.5,0.8), [0.8,1]: f=0.6 gives the middle frame, f=0.9 the last.
     */
    public AnimationFrame findRange(float f) {
        List list = (List) this.ranges;
        AnimationFrame keyframe = (AnimationFrame) MiscUtils2.getFromEnd(1, list);
        if (f >= keyframe.getStartProgress()) {
            return keyframe;
        }
        for (int size = list.size() - 2; size >= 1; size--) {
            keyframe = (AnimationFrame) list.get(size);
            if (this.current != keyframe) {
                if (f >= keyframe.getStartProgress() && f < keyframe.getEndProgress()) {
                    return keyframe;
                }
            }
        }
        return (AnimationFrame) list.get(0);
    }

    @Override
    public boolean updateRange(float f) {
        AnimationFrame current = (AnimationFrame) this.current;
        // Inside the current frame it returns true unless that frame is a hold frame; leaving it
        // reselects through findRange and always returns true.
        if (f >= current.getStartProgress() && f < current.getEndProgress()) {
            return !((AnimationFrame) this.current).isHold();
        }
        this.current = findRange(f);
        return true;
    }

    @Override
    public boolean updateIfChanged(float f) {
        AnimationFrame metrics = (AnimationFrame) this.metrics;
        AnimationFrame current = (AnimationFrame) this.current;
        // true only when both frame and progress equal those of the previous call; otherwise both
        // are recorded and false is returned.
        if (metrics == current && this.scale == f) {
            return true;
        }
        this.metrics = current;
        this.scale = f;
        return false;
    }

    @Override
    public AnimationFrame getCurrent() {
        return (AnimationFrame) this.current;
    }

    @Override
    public float getMinProgress() {
        return ((AnimationFrame) ((List) this.ranges).get(0)).getStartProgress();
    }

    @Override
    public float getMaxProgress() {
        return ((AnimationFrame) MiscUtils2.getFromEnd(1, (List) this.ranges)).getEndProgress();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
