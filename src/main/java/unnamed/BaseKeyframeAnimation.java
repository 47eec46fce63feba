/*
 * Animates a value over keyframes. setProgress clamps and stores a progress, and the wrapper
 * chosen from the keyframe list finds the current keyframe. getValue then turns that keyframe's
 * interpolated progress into a value through the subclass's getValueForKeyframe. Listeners added
 * with addUpdateListener get onValueChanged when the wrapper reports that a progress update
 * matters. The start and end of the keyframe range are read once from the wrapper and cached, with
 * -1 marking not yet read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation {
    public ValueCallback valueCallback;
    public final ArrayList listeners = new ArrayList<>(1);
    public boolean isDiscrete = false;
    public float progress = 0.0f;
    public Object cachedGetValue = null;
    /**
     * -1 means the wrapper's minimum has not been fetched yet; setProgress fills it on first use.
     */
    public float cachedStartDelayProgress = -1.0f;
    public float cachedEndProgress = -1.0f;
    public final KeyframesWrapper keyframesWrapper;

    public BaseKeyframeAnimation(List list) {
        KeyframesWrapper wrapper;
        // The wrapper depends on the keyframe count: zero keyframes, exactly one (with its
        // interpolation cache reset to -1), or a range over two or more.
        if (list.isEmpty()) {
            wrapper = new ConfigImpl(7);
        } else if (list.size() == 1) {
            SingleKeyframeWrapper single = new SingleKeyframeWrapper();
            wrapper = single;
            single.cachedInterpolatedProgress = -1.0f;
            single.keyframe = (Keyframe) list.get(0);
        } else {
            wrapper = new RangeSelector(list);
        }
        this.keyframesWrapper = wrapper;
    }

    public final void addUpdateListener(DrawingContent listener) {
        this.listeners.add(listener);
    }

    public final Keyframe getCurrentKeyframe() {
        Keyframe current = this.keyframesWrapper.getCurrent();
        TraceUtil.endSection();
        return current;
    }

    public float getEndProgress() {
        if (this.cachedEndProgress == -1.0f) {
            this.cachedEndProgress = this.keyframesWrapper.getMaxProgress();
        }
        return this.cachedEndProgress;
    }

    public final float getInterpolatedCurrentKeyframeProgress() {
        Keyframe keyframe = getCurrentKeyframe();
        if (keyframe.isHold()) {
            return 0.0f;
        }
        // Hold keyframes report 0; otherwise the keyframe's own interpolator reshapes the linear
        // fraction.
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public final float getLinearCurrentKeyframeProgress() {
        if (!this.isDiscrete) {
            Keyframe keyframe = getCurrentKeyframe();
            if (!keyframe.isHold()) {
                // Fraction of the way through the current keyframe: progress 0.5 in a keyframe
                // from 0.25 to 0.75 gives 0.25 / 0.5 = 0.5.
                return (this.progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
            }
        }
        return 0.0f;
    }

    public Object getValue() {
        float interpolatedProgress = getInterpolatedCurrentKeyframeProgress();
        // Without a value callback the cached value is reused while the wrapper allows it
        if (this.valueCallback == null && this.keyframesWrapper.isCachedValueEnabled(interpolatedProgress)) {
            return this.cachedGetValue;
        }
        // The computed value replaces the cache, so later calls at the same progress can return
        // it.
        return this.cachedGetValue = getValueForKeyframe(getCurrentKeyframe(), interpolatedProgress);
    }

    public void notifyListeners() {
        int i = 0;
        while (true) {
            ArrayList listeners = this.listeners;
            if (i >= listeners.size()) {
                return;
            }
            ((DrawingContent) listeners.get(i)).onValueChanged();
            i++;
        }
    }

    public void setProgress(float newProgress) {
        KeyframesWrapper wrapper = this.keyframesWrapper;
        // With no keyframes, progress is never stored and listeners are never notified.
        if (wrapper.isEmpty()) {
            return;
        }
        if (this.cachedStartDelayProgress == -1.0f) {
            this.cachedStartDelayProgress = wrapper.getMinProgress();
        }
        float startDelayProgress = this.cachedStartDelayProgress;
        // Clamp the progress to the range covered by the keyframes
        if (newProgress < startDelayProgress) {
            if (startDelayProgress == -1.0f) {
                this.cachedStartDelayProgress = wrapper.getMinProgress();
            }
            newProgress = this.cachedStartDelayProgress;
        } else if (newProgress > getEndProgress()) {
            newProgress = getEndProgress();
        }
        // Setting the same progress twice does nothing, so listeners see no duplicate change.
        if (newProgress == this.progress) {
            return;
        }
        this.progress = newProgress;
        // Listeners run only when the wrapper says the new progress changed its state.
        if (wrapper.updateRange(newProgress)) {
            notifyListeners();
        }
    }

    public final void setValueCallback(ValueCallback valueCallback) {
        ValueCallback previous = this.valueCallback;
        if (previous != null) {
            previous.getClass();
        }
        this.valueCallback = valueCallback;
    }

    public abstract Object getValueForKeyframe(Keyframe keyframe, float f);
}
